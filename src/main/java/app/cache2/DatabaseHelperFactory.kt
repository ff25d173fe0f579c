package app.cache2

import app.network.UserAgentFactory
import app.network2.NetworkProvider
import ki.a_2
import kotlin.jvm.internal.Lambda

/**
 * Builds NetworkProvider from the UserAgentFactory instance that scope.e returns.
 */
internal object DatabaseHelperFactory : Lambda<NetworkProvider>(2), Function2<a_2, hi.a_2, NetworkProvider> {
    override fun invoke(scope: a_2, params: hi.a_2): NetworkProvider =
        NetworkProvider(scope.e(UserAgentFactory::class, null, null) as UserAgentFactory)
}
