/*
 * Screen logic for resending a letter: each submitted email goes into an event LiveData, and
 * switchMap turns it into a one-shot changeEmail request whose LiveData emits Unit on success. The
 * request only runs while resendResult is observed, and errors are posted instead of emitted.
 */
package ui.forgotpass

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.account.EmailChangeInteractor
import app.files.SoundHelper
import app.presentation.base.BaseViewModel
import app.events.MutableEventLiveData
import navigation.Navigator

class ForgotPassLetterViewModel(
    navigator: Navigator,
    private val requestPasswordResetInteractor: EmailChangeInteractor,
    private val soundHelper: SoundHelper,
) : BaseViewModel(navigator) {

    private val email = MutableEventLiveData<String>()
    val resendResult : LiveData<Unit>

    init {
        resendResult = email.switchMap {
            // Each new email replaces this LiveData, so results of an earlier submission stop
            // reaching observers.
            liveData(scope) {
                try {
                    requestPasswordResetInteractor.changeEmail(it)
                    emit(Unit)
                } catch (e: Exception) {
                    postError(e)
                }
            }
        }
    }

    fun onBackClicked() {
        soundHelper.playTick()
        navigator.goBack()
    }

    fun submitEmail(email: String) {
        soundHelper.playTick()
        this.email.setValue(email)
    }
}
