package app.network

import logging.Logger
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.net.HttpURLConnection

/**
 * Intercepts any ` HTTP NO CONTENT` or `HTTP RESET CONTENT` responses and
 * forces this into a empty response with a HTTP OK response.
 */
class EmptyBodyInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (!response.isSuccessful) {
            return response
        }

        if (response.code != HttpURLConnection.HTTP_NO_CONTENT
            && response.code != HttpURLConnection.HTTP_RESET
        ) {
            return response
        }

        val body = response.body
        // A missing body or an unknown length (-1) counts as empty; only a declared positive
        // length passes through.
        if ((body?.contentLength() ?: -1L) > 0L) {
            return response // reported a length with body content >0, do not mangle
        }

        Logger.d("Rewriting response to contain an empty body.")

        val emptyBody = "".toResponseBody("text/plain".toMediaTypeOrNull())
        // Only successful 204 or 205 responses reach here, and they leave as 200 with an empty
        // text/plain body.
        return response.newBuilder().code(HttpURLConnection.HTTP_OK)
            .body(emptyBody)
            .build()
    }
}
