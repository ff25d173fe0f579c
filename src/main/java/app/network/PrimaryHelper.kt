package app.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor both API clients add between the user agent and the empty-body interceptors. Its
 * original behaviour is not in the repo; it passes each request on unchanged.
 */
class PrimaryHelper : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
