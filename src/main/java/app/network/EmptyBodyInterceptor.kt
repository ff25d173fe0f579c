package app.network

import ah.d0_2
import ah.e0_2
import ah.w_2
import ah.x_2
import hj.a_2
import java.net.HttpURLConnection

/**
 * Intercepts any ` HTTP NO CONTENT` or `HTTP RESET CONTENT` responses and
 * forces this into a empty response with a HTTP OK response.
 */
class EmptyBodyInterceptor : w_2 {

    override fun intercept(chain: w_2.a_2): d0_2 {
        val response = chain.c(chain.b())
        if (!response.v()) {
            return response
        }

        if (response.m() != HttpURLConnection.HTTP_NO_CONTENT
            && response.m() != HttpURLConnection.HTTP_RESET
        ) {
            return response
        }

        val body = response.b()
        // A missing body or an unknown length (-1) counts as empty; only a declared positive
        // length passes through.
        if ((body?.contentLength() ?: -1L) > 0L) {
            return response // reported a length with body content >0, do not mangle
        }

        a_2.a.a("Rewriting response to contain an empty body.")

        val emptyBody = e0_2.e("", x_2.a("text/plain"))
        // Only 204 or 205 responses with v() true reach here, and they leave as 200 with an empty
        // text/plain body.
        return response.y().g(HttpURLConnection.HTTP_OK)
            .b(emptyBody)
            .c()
    }
}
