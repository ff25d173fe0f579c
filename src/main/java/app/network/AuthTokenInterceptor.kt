package app.network

import api.SessionStore
import app.download.api.UserDataStore
import com.obnevel.domain.enitites.exceptions.ConnectivityException
import logging.Logger
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.koin.core.component.KoinComponent
import java.net.HttpURLConnection

/**
 * Authentication interceptor.
 *
 *  - Looks up the token of the current user
 *  - Adds an Authorization header to the request if it has none
 *  - checks if forbidden (403)
 *  - Refreshes the token and retries once, closing the first response
 *
 */
class AuthTokenInterceptor() : Interceptor, KoinComponent {

    /**
     * Resolved from Koin on first use, without synchronisation between threads.
     */
    private val sessionStore by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<SessionStore>()
    }

    private val userDataStore by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<UserDataStore>()
    }

    private fun addAuthHeader(token: String?, request: Request): Request {
        return if (token.isNullOrEmpty()) {
            request
        } else {
            request.newBuilder().header("Authorization", token).build()
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        // An Authorization header the caller already set is kept; the session token is only added
        // when none is present.
        if (request.header("Authorization") == null) {
            val user = sessionStore.getAuthData()
            request = addAuthHeader(user?.accessToken, request)
        }

        // Initial check response.
        var response: Response = chain.proceed(request)

        // Refresh required
        if (!response.isSuccessful && response.code == HttpURLConnection.HTTP_FORBIDDEN) {
            var retried = false
            try {
                // runBlocking holds the calling thread until the refresh ends; with no current
                // user the block yields null.
                val authToken = runBlocking {
                    val user = sessionStore.getAuthData() ?: return@runBlocking null
                    val newUser = userDataStore.refreshAuthData(user)

                    // Whatever refreshAuthData returns becomes the current user before the retry.
                    sessionStore.setSessionAuthData(newUser)
                    newUser.accessToken
                }

                // The retry is rebuilt from chain.request(); a null token sends it without an added
                // header. The first response is closed before the chain is called again.
                request = addAuthHeader(authToken, chain.request())
                response.close()
                retried = true
                response = chain.proceed(request)
            } catch (ex: Exception) {
                if (ex is ConnectivityException) Logger.w(ex)
                else Logger.e(ex)
                if (retried) throw ex
            }
        }

        return response
    }

}
