package app.account

import app.tour.source.TourStore

class SessionCloser(
        private val userGateway: TourStore
) {
    /**
     * Reads the current user, then passes that same object to requestConfirmationLetter.
     */
    suspend fun logout() {
        val user = userGateway.currentUser
        userGateway.requestConfirmationLetter(user)
    }
}
