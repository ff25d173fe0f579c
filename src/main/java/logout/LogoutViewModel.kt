/*
 * Backs the logout confirmation: both buttons play a tick, cancel goes back, and confirm runs
 * logout in the view model scope before navigating.
 */
package logout

import app.account.LogoutInteractor
import androidx.lifecycle.viewModelScope
import app.presentation.base.BaseViewModel
import com.obnevel.adapters.presentation.flow.auth.AuthFlowScreen
import kotlinx.coroutines.launch
import navigation.Navigator
import app.files.SoundHelper

class LogoutViewModel(
    navigator: Navigator,
    private val logoutInteractor: LogoutInteractor,
    private val soundHelper: SoundHelper,
) : BaseViewModel(navigator) {

    fun onCancel() {
        soundHelper.playTick()
        navigator.goBack()
    }

    fun onConfirmClicked() {
        soundHelper.playTick()
        viewModelScope.launch {
            try {
                logoutInteractor.invoke()
                // Runs only after logout succeeds: pop this screen, then open the idle auth flow;
                // any exception skips both and goes to postError.
                navigator.goBack()
                navigator.navigate(AuthFlowScreen(AuthFlowScreen.AuthFlowData.AuthFlowIdle))
            } catch (e: Exception) {
                postError(e)
            }
        }
    }
}
