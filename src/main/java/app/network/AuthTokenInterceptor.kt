package app.network

import ah.b0_2
import ah.d0_2
import ah.w_2
import api.SessionStore
import app.download.api.UserDataStore
import com.obnevel.domain.enitites.exceptions.ConnectivityException
import hj.a_2
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import java.net.HttpURLConnection

/**
 * Authentication interceptor.
 *
 *  - Looks up the token of the current user
 *  - Adds an Authorization header to the request if it has none
 *  - checks if forbidden (403)
 *  - Refreshes the token and retries
 *
 */
class AuthTokenInterceptor() : w_2, KoinComponent {

    /**
     * Resolved from Koin on first use, without synchronisation between threads.
     */
    private val sessionStore by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<SessionStore>()
    }

    private val userDataStore by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<UserDataStore>()
    }

    private fun addAuthHeader(token: String?, request: b0_2): b0_2 {
        return if (token.isNullOrEmpty()) {
            request
        } else {
            request.h().f("Authorization", token).b()
        }
    }

    override fun intercept(chain: w_2.a_2): d0_2 {
        var request = chain.b()

        // An Authorization header the caller already set is kept; the session token is only added
        // when none is present.
        if (request.d("Authorization") == null) {
            val user = sessionStore.currentUser()
            request = addAuthHeader(user?.lastName, request)
        }

        // Initial check response.
        var response: d0_2 = chain.c(request)

        // Refresh required
        if (!response.v() && response.m() == HttpURLConnection.HTTP_FORBIDDEN) {
            try {
                // runBlocking holds the calling thread until the refresh ends; with no current
                // user the block yields null.
                val authToken = runBlocking {
                    val user = sessionStore.currentUser() ?: return@runBlocking null
                    val newUser = userDataStore.refreshSummary(user)

                    // Whatever refreshSummary returns, null included, becomes the current user
                    // before the retry.
                    sessionStore.setCurrentUser(newUser)
                    newUser?.lastName
                }

                // The retry is rebuilt from chain.b(); a null token sends it without an added
                // header.
                request = addAuthHeader(authToken, chain.b())
                response = chain.c(request)
            } catch (ex: Exception) {
                if (ex is ConnectivityException) a_2.a.p(ex)
                else a_2.a.d(ex)
            }
        }

        return response
    }

}
