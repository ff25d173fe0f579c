/*
 * Koin definition binding AuthApi by building a new ApiServices2 from the scope's NetworkProvider
 * and Moshi on each invocation and returning its api property.
 */
package app.cache2

import app.network2.ApiServices2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import network.AuthApi
import app.network2.NetworkProvider
import com.squareup.moshi.Moshi

internal object SyncManagerFactory : Lambda<AuthApi>(2), Function2<Scope, DefinitionParameters, AuthApi> {
    override fun invoke(scope: Scope, params: DefinitionParameters): AuthApi =
        ApiServices2(
            scope.get<NetworkProvider>(),
            scope.get<Moshi>()
        ).api
}
