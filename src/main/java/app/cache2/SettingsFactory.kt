package app.cache2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import com.squareup.moshi.Moshi

internal object SettingsFactory : Lambda<Moshi>(2), Function2<Scope, DefinitionParameters, Moshi> {
    /**
     * Creates Moshi through Moshi.Builder().build(); neither invoke argument is read.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): Moshi {
        return Moshi.Builder().build()
    }
}
