/*
 * Runs the alert shown after an account is deleted. Confirming plays a tick, then in the view
 * model scope leaves the alert and replaces the current screen with the auth flow in its idle
 * state, with any navigation exception passed to postError.
 */
package app.presentation.delete

import androidx.lifecycle.viewModelScope
import app.files.SoundHelper
import app.presentation.base.BaseViewModel
import com.obnevel.adapters.presentation.flow.auth.AuthFlowScreen
import kotlinx.coroutines.launch
import navigation.Navigator

class DeleteAlertViewModel(
    navigator: Navigator,
    private val soundHelper: SoundHelper,
) : BaseViewModel(navigator) {

    fun onConfirmClicked() {
        soundHelper.playTick()
        viewModelScope.launch {
            try {
                navigator.goBack()
                navigator.replace(AuthFlowScreen(AuthFlowScreen.AuthFlowData.AuthFlowIdle))
            } catch (e: Exception) {
                postError(e)
            }
        }
    }
}
