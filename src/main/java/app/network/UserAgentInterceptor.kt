package app.network

import ah.d0_2
import ah.w_2

/**
 * Interceptor adding a User-Agent header to each request.
 */
class UserAgentInterceptor(
    private val userAgent: String
) : w_2 {
    override fun intercept(chain: w_2.a_2): d0_2 {
        // Unlike the Authorization header, no check for an existing User-Agent is made first.
        return chain.c(
            chain.b()
                .h()
                .f("User-Agent", userAgent)
                .b()
        )
    }
}
