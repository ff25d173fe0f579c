package app.cache2

import app.network.DefaultUserAgentFactory
import app.network.UserAgentFactory
import ki.a_2
import kotlin.jvm.internal.Lambda

/**
 * Returns DefaultUserAgentFactory, typed as the UserAgentFactory interface, with no dependencies.
 */
internal object EmptyModelFactory : Lambda<UserAgentFactory>(2), Function2<a_2, hi.a_2, UserAgentFactory> {
    override fun invoke(scope: a_2, params: hi.a_2): UserAgentFactory = DefaultUserAgentFactory()
}
