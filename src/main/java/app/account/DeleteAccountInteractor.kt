package app.account

import app.tour.source.TourDataSource
import app.tour.source.TourStore
import com.obnevel.domain.enitites.exceptions.ConnectivityException
import logging.Logger

class DeleteAccountInteractor(
    private val userGateway: TourStore,
    private val contentGateway: TourDataSource,
) {
    /**
     * Steps run in this order. A failing step never stops later ones, and nothing is rethrown to
     * the caller.
     */
    suspend operator fun invoke() {
        // The id is read once before pushProfileToRemote, so deleteUser and the other steps all get the same
        // key.
        val userKey = userGateway.currentUser.user.id
        tryAndContinue { userGateway.pushProfileToRemote() }
        tryAndContinue { contentGateway.sendDriveStatistics(userKey) }
        tryAndContinue { userGateway.logout() }
        tryAndContinue { contentGateway.clearCache() }
        tryAndContinue { contentGateway.close() }
        tryAndContinue { userGateway.clearLocalUser() }
        tryAndContinue { userGateway.deleteUser(userKey) }
    }

    // Runs one step and keeps going on failure; connectivity failures are not logged.
    private suspend fun tryAndContinue(block: suspend () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            if (e !is ConnectivityException) Logger.d(e)
        }
    }
}
