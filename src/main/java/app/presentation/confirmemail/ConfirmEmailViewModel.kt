/*
 * Drives the email-confirmation screen: resending the confirmation, going back to sign-in, and
 * checking on each resume whether the account is now activated. Resend clicks fire an event that
 * resendResult turns into one call to requestConfirmationInteractor.logout, emitting Unit on
 * success. The back button logs out and then navigates to SignInScreen whether the logout
 * succeeded or not. onResume cancels any earlier refresh, reloads the profile through TourStore,
 * and moves to the success screen once the user is activated. Failures are reported through
 * postError and are not thrown.
 */
package app.presentation.confirmemail

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.account.LogoutInteractor
import app.account.SessionCloser
import app.files.SoundHelper
import app.livedata.triggerUpdate
import app.presentation.base.BaseViewModel
import app.tour.source.TourStore
import com.obnevel.adapters.presentation.flow.auth.inner.signin.SignInScreen
import com.obnevel.adapters.presentation.flow.authmessage.AuthMessageFlowScreen
import com.obnevel.adapters.presentation.flow.authmessage.inner.SuccessMessageScreen
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.events.MutableEventLiveData
import navigation.Navigator

class ConfirmEmailViewModel(
    navigator: Navigator,
    private val userGateway: TourStore,
    private val requestConfirmationInteractor: SessionCloser,
    private val logoutInteractor: LogoutInteractor,
    private val soundHelper: SoundHelper
) : BaseViewModel(navigator) {

    /**
     * Event source for resend clicks; each triggerUpdate starts a fresh request in resendResult.
     */
    private val resendTrigger = MutableEventLiveData<Unit>()


    /**
     * Holds the current onResume refresh so that a later resume can cancel it before starting
     * another.
     */
    private var resendJob: Job? = null

    /**
     * switchMap builds a new liveData block for each trigger and drops the previous one. The block
     * runs in the view model's context and only while resendResult has an active observer.
     */
    val resendResult: LiveData<Unit> = resendTrigger.switchMap {
        liveData(context = scope) {
            try {
                requestConfirmationInteractor.logout()
                emit(Unit)
            } catch (e: Exception) {
                // Nothing is emitted on failure, so observers of resendResult see only resends
                // that succeeded.
                postError(e)
            }
        }
    }

    fun onBackClicked() {
        soundHelper.playTick()
        viewModelScope.launch {
            try {
                logoutInteractor()
            } catch (e: Exception) {
                postError(e)
            } finally {
                // Placed in finally so the user leaves the screen even when logout throws.
                navigator.navigate(SignInScreen())
            }
        }
    }

    fun onResendClicked() {
        soundHelper.playTick()
        resendTrigger.triggerUpdate()
    }

    fun onResume() {
        // Cancelling first means repeated resumes never leave two refreshes running toward
        // navigation.
        resendJob?.cancel()
        resendJob = viewModelScope.launch {
            try {
                userGateway.pullProfileFromRemote()
                // isActive is checked after the suspending pull, so a refresh cancelled by a newer
                // resume or by clearing the view model does not navigate. A user who is not yet
                // activated stays on this screen.
                if (isActive && userGateway.currentUser.user.isActivated) {
                    navigator.navigate(
                        AuthMessageFlowScreen(
                            SuccessMessageScreen(SuccessMessageScreen.SuccessfulAction.CONFIRMATION)
                        )
                    )
                }
            } catch (e: Exception) {
                postError(e)
            }
        }
    }
}
