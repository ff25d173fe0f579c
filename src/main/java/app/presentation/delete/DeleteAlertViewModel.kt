package app.presentation.delete

import androidx.lifecycle.viewModelScope
import app.files.SoundHelper
import app.navigation.Navigator
import app.presentation.base.BaseViewModel
import com.obnevel.adapters.presentation.flow.auth.AuthFlowScreen
import kotlinx.coroutines.launch

class DeleteAlertViewModel(
    navigator: Navigator,
    private val soundHelper: SoundHelper,
) : BaseViewModel(navigator) {

    fun onConfirmClicked() {
        soundHelper.playClick()
        viewModelScope.launch {
            try {
                // Leaves the alert, then replaces the current screen with the idle auth flow; a
                // navigation failure is posted.
                navigator.goBack()
                navigator.replaceWith(AuthFlowScreen(AuthFlowScreen.AuthFlowData.AuthFlowIdle))
            } catch (e: Exception) {
                postError(e)
            }
        }
    }
}
