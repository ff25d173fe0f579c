/*
 * Resolves a URI into an account activation, password reset or team invite action, or null.
 */
package app.files

import android.net.Uri

interface DeepLinkRoute {
    suspend fun resolve(uri: Uri): AuthAction?

    sealed class AuthAction {
        data class ActivateAccount(val key: String) : AuthAction()
        data class ResetPassword(val key: String) : AuthAction()
        data class AcceptInvite(val teamId: String, val code: String?) : AuthAction()
    }
}
