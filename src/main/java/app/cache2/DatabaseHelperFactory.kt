/*
 * Koin definition that builds the NetworkProvider from the scope's UserAgentFactory, the binding
 * EmptyModelFactory supplies as a DefaultUserAgentFactory.
 */
package app.cache2

import app.network.UserAgentFactory
import app.network2.NetworkProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

internal object DatabaseHelperFactory : Lambda<NetworkProvider>(2), Function2<Scope, DefinitionParameters, NetworkProvider> {
    override fun invoke(scope: Scope, params: DefinitionParameters): NetworkProvider =
        NetworkProvider(scope.get<UserAgentFactory>())
}
