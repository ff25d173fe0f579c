/*
 * Koin definition binding UserAgentFactory to a new DefaultUserAgentFactory without scope lookups;
 * DatabaseHelperFactory resolves this binding to construct NetworkProvider.
 */
package app.cache2

import app.network.DefaultUserAgentFactory
import app.network.UserAgentFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

internal object EmptyModelFactory : Lambda<UserAgentFactory>(2), Function2<Scope, DefinitionParameters, UserAgentFactory> {
    override fun invoke(scope: Scope, params: DefinitionParameters): UserAgentFactory = DefaultUserAgentFactory()
}
