/*
 * Logs the user out by running six suspend steps in a fixed order, spread across the user and
 * content gateways: push the profile, send drive statistics, log out, clear the cache, close the
 * content source and clear the local user. Each step runs in its own guard, so an exception in one
 * step does not stop the steps after it.
 */
package app.account

import logging.Logger
import app.tour.source.TourDataSource
import app.tour.source.TourStore
import com.obnevel.domain.enitites.exceptions.ConnectivityException

class LogoutInteractor(
        private val userGateway: TourStore,
        private val contentGateway: TourDataSource
) {
    suspend operator fun invoke() {
        tryAndContinue {
            userGateway.pushProfileToRemote()
        }
        tryAndContinue {
            // The current user's id is read here, before clearLocalUser runs as the last step.
            contentGateway.sendDriveStatistics(userGateway.currentUser.user.id)
        }
        tryAndContinue {
            userGateway.logout()
        }
        tryAndContinue {
            contentGateway.clearCache()
        }
        tryAndContinue {
            contentGateway.close()
        }
        tryAndContinue {
            userGateway.clearLocalUser()
        }
    }

    // Runs one step; a failure is logged (unless it is a connectivity one) and the next steps still run.
    private suspend fun tryAndContinue(block: suspend () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            if (e !is ConnectivityException)
                Logger.d(e)
        }
    }
}
