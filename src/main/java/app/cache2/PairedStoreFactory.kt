package app.cache2

import app.network2.ApiServices
import app.network2.NetworkProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import com.squareup.moshi.Moshi

/**
 * ApiServices takes the NetworkProvider first and the Moshi instance second, in that argument order.
 */
internal object PairedStoreFactory : Lambda<ApiServices>(2), Function2<Scope, DefinitionParameters, ApiServices> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ApiServices =
        ApiServices(
            scope.get<NetworkProvider>(),
            scope.get<Moshi>()
        )
}
