package app.account

import app.tour.source.TourStore

class SessionCloser(
        private val userGateway: TourStore
) {
    /**
     * Reads the current user, then passes that same object to saveEntry.
     */
    suspend fun logout() {
        val user = userGateway.currentUser
        userGateway.saveEntry(user)
    }
}
