/*
 * Runs the account-deletion confirmation screen. Back plays a tick and leaves the screen. Confirm
 * plays a tick, then in the view model scope deletes the account, leaves this screen and opens the
 * deletion alert, with any exception passed to postError.
 */
package app.presentation.delete

import androidx.lifecycle.viewModelScope
import app.account.DeleteAccountInteractor
import app.files.SoundHelper
import app.presentation.base.BaseViewModel
import com.obnevel.adapters.presentation.distinct.delete.DeleteAlertScreen
import kotlinx.coroutines.launch
import navigation.Navigator

class DeleteAccountViewModel(
    navigator: Navigator,
    private val deleteAccountInteractor: DeleteAccountInteractor,
    private val soundHelper: SoundHelper,
) : BaseViewModel(navigator) {

    fun onBackClicked() {
        soundHelper.playTick()
        navigator.goBack()
    }

    fun onConfirmClicked() {
        soundHelper.playTick()
        viewModelScope.launch {
            try {
                deleteAccountInteractor.invoke()
                // Navigation runs only after the deletion returns, so a failed deletion keeps the
                // user on this screen.
                navigator.goBack()
                navigator.navigate(DeleteAlertScreen())
            } catch (e: Exception) {
                postError(e)
            }
        }
    }
}
