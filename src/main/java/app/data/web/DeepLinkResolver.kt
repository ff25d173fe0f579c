/*
 * Maps an incoming link's path to an auth action using its query parameters; any other path yields
 * null.
 */
package app.data.web

import android.net.Uri
import app.files.DeepLinkRoute

class DeepLinkResolver : DeepLinkRoute {

  override suspend fun resolve(uri: Uri): DeepLinkRoute.AuthAction? {
    return when (uri.path) {
      "/static/activatePage.html" -> {
        // A link without a key parameter throws NullPointerException instead of returning null.
        val activationKey = uri.getQueryParameter("key")!!
        DeepLinkRoute.AuthAction.ActivateAccount(activationKey)
      }
      "/static/reset-password.html" -> {
        val resetKey = uri.getQueryParameter("key")!!
        DeepLinkRoute.AuthAction.ResetPassword(resetKey)
      }
      "/api/v1/teams/assign-to-team" -> {
        // The code may be absent; only teamId is required.
        val teamCode = uri.getQueryParameter("code")
        val teamId = uri.getQueryParameter("teamId")!!
        DeepLinkRoute.AuthAction.AcceptInvite(teamId, teamCode)
      }
      else -> {
        null
      }
    }
  }
}
