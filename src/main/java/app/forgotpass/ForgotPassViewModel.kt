/*
 * Drives the forgot-password screen. onResetClicked plays a tick and pushes the email into
 * emailEvents, and resetCommands switchMaps each email into a liveData block. That block requests
 * the reset, emits Unit, then navigates to ForgotPassLetterScreen. The request runs only while
 * resetCommands has an active observer, and a failure goes to postError without emitting or
 * navigating.
 */
package app.forgotpass

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.account.EmailChangeInteractor
import app.files.SoundHelper
import app.presentation.base.BaseViewModel
import com.obnevel.adapters.presentation.flow.auth.inner.forgotpassletter.ForgotPassLetterScreen
import app.events.MutableEventLiveData
import navigation.Navigator

internal class ForgotPassViewModel(
    navigator: Navigator,
    private val requestPasswordResetInteractor: EmailChangeInteractor,
    private val soundHelper: SoundHelper
) : BaseViewModel(navigator) {

  private val emailEvents = MutableEventLiveData<String>()

  val resetCommands: LiveData<Unit> = emailEvents.switchMap { email ->
    liveData(scope) {
      try {
        requestPasswordResetInteractor.changeEmail(email)
        emit(Unit)
        navigator.navigate(ForgotPassLetterScreen(email))
      } catch (exception: Exception) {
        postError(exception)
      }
    }
  }

  fun onBackClicked() {
    soundHelper.playTick()
    navigator.goBack()
  }

  fun onResetClicked(email: String) {
    soundHelper.playTick()
    emailEvents.setValue(email)
  }
}
