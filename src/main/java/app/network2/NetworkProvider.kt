/*
 * Holds one lazily created instance of each OkHttp interceptor. Those instances are shared by
 * every client built from the same provider. clientHolder reads its value from userAgentFactory
 * only once, on first access.
 */
package app.network2

import com.facebook.stetho.okhttp3.StethoInterceptor
import app.network.AuthTokenInterceptor
import app.network.EmptyBodyInterceptor
import app.network.PrimaryHelper
import app.network.UserAgentFactory
import app.network.UserAgentInterceptor
import logging.Logger
import okhttp3.logging.HttpLoggingInterceptor

class NetworkProvider(
    private val userAgentFactory: UserAgentFactory
) {

    /**
     * BODY level logs headers and full request and response bodies, one Logger.d call per line.
     */
    val loggingInterceptor by lazy {
        HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) = Logger.d(message)
        }).apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
    }

    val secondaryHelper by lazy {
        AuthTokenInterceptor()
    }

    val clientHolder by lazy {
        // create() runs once here; later changes to the factory's output are not picked up.
        UserAgentInterceptor(userAgentFactory.create())
    }

    val primaryHelper by lazy {
        PrimaryHelper()
    }

    val tertiaryHelper by lazy {
        EmptyBodyInterceptor()
    }

    val stethoInterceptor by lazy {
        StethoInterceptor()
    }
}
