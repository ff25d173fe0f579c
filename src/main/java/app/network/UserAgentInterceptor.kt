/*
 * Puts one fixed User-Agent string on every outgoing request before passing it down the OkHttp
 * chain.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor adding a User-Agent header to each request.
 */
class UserAgentInterceptor(
    private val userAgent: String
) : Interceptor {
    /**
     * header() replaces any User-Agent already on the request rather than adding a second one.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request()
                .newBuilder()
                .header("User-Agent", userAgent)
                .build()
        )
    }
}
