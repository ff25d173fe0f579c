package app.cache2

import okhttp3.OkHttpClient
import app.network2.ApiServices
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

/**
 * Returns the client property of the ApiServices instance, typed as OkHttpClient.
 */
internal object SessionFactory : Lambda<OkHttpClient>(2), Function2<Scope, DefinitionParameters, OkHttpClient> {
    override fun invoke(scope: Scope, params: DefinitionParameters): OkHttpClient =
        (scope.get<ApiServices>()).client
}
