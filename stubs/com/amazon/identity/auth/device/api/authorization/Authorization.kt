/*
 * Stand-in for the Login with Amazon SDK (a vendor jar, not served). A sign-in (authorize) signs in
 * the Amazon user given by the system properties `amazon.user.id` and `amazon.user.email` (it fails
 * when they are not set); until one succeeds there is no token and no user. The signed-in user and
 * token are kept in the app's shared preferences until signOut.
 */
package com.amazon.identity.auth.device.api.authorization

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import com.amazon.identity.auth.device.AuthError
import com.amazon.identity.auth.device.api.Listener
import com.amazon.identity.auth.device.api.workflow.RequestContext
import java.util.UUID

interface Scope

class ProfileScope private constructor(val name: String) : Scope {
    companion object {
        @JvmStatic fun profile(): Scope = ProfileScope("profile")
        @JvmStatic fun userId(): Scope = ProfileScope("profile:user_id")
    }
}

class User internal constructor(val userId: String, val userEmail: String) {
    companion object {
        /** Gets the signed-in user; fails when no one is signed in. */
        @JvmStatic
        fun fetch(context: Context, listener: Listener<User, AuthError>) {
            val user = AuthorizationManager.storedUser(context)
            post {
                if (user != null) listener.onSuccess(user) else listener.onError(AuthError("No Amazon user signed in"))
            }
        }
    }
}

class AuthorizeResult internal constructor(val accessToken: String?, val user: User?)

class AuthCancellation(val description: String) {
    override fun toString() = "AuthCancellation($description)"
}

/** Told how an authorize request ended. */
abstract class AuthorizeListener : Listener<AuthorizeResult, AuthError> {
    abstract fun onCancel(cancellation: AuthCancellation)
}

class AuthorizeRequest private constructor(val requestContext: RequestContext, val scopes: List<Scope>) {
    class Builder(private val requestContext: RequestContext) {
        private val scopes = ArrayList<Scope>()
        fun addScopes(vararg scopes: Scope) = apply { this.scopes.addAll(scopes) }
        fun build() = AuthorizeRequest(requestContext, scopes)
    }
}

object AuthorizationManager {
    private const val PREFERENCES = "amazon-sign-in"
    const val PROPERTY_USER_ID = "amazon.user.id"
    const val PROPERTY_USER_EMAIL = "amazon.user.email"

    /** Signs in the user the settings name and reports to the request context's listener. */
    @JvmStatic
    fun authorize(request: AuthorizeRequest) {
        val context = request.requestContext.context
        val id = System.getProperty(PROPERTY_USER_ID)
        val email = System.getProperty(PROPERTY_USER_EMAIL)
        if (id.isNullOrEmpty() || email.isNullOrEmpty()) {
            request.requestContext.deliver { it.onError(AuthError("No Amazon account to sign in with")) }
            return
        }
        val token = UUID.randomUUID().toString()
        preferences(context).edit()
            .putString("token", token).putString("id", id).putString("email", email).apply()
        request.requestContext.deliver { it.onSuccess(AuthorizeResult(token, User(id, email))) }
    }

    /** The token of the signed-in user; a result with a null token when no one is signed in. */
    @JvmStatic
    fun getToken(context: Context, scopes: Array<Scope>, listener: Listener<AuthorizeResult, AuthError>) {
        val token = preferences(context).getString("token", null)
        post { listener.onSuccess(AuthorizeResult(token, null)) }
    }

    @JvmStatic
    fun signOut(context: Context, listener: Listener<Void?, AuthError>) {
        preferences(context).edit().clear().apply()
        post { listener.onSuccess(null) }
    }

    internal fun storedUser(context: Context): User? {
        val preferences = preferences(context)
        val id = preferences.getString("id", null) ?: return null
        val email = preferences.getString("email", null) ?: return null
        return User(id, email)
    }

    private fun preferences(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
}

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

internal fun post(block: () -> Unit) {
    mainHandler.post(block)
}
