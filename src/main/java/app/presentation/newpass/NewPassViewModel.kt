/*
 * Sets a new password for a key. submit plays a tick and pushes the key and password into an event
 * source. result switches each value to a new liveData block, which calls the interactor, emits
 * Unit and replaces the screen with sign-in showing the password hint.
 */
package app.presentation.newpass

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.account.SetNewPasswordInteractor
import app.events.MutableEventLiveData
import app.files.SoundHelper
import app.presentation.base.BaseViewModel
import com.obnevel.adapters.presentation.flow.auth.inner.signin.SignInScreen
import navigation.Navigator

class NewPassViewModel(
    navigator: Navigator,
    private val setNewPasswordInteractor: SetNewPasswordInteractor,
    private val soundHelper: SoundHelper,
) : BaseViewModel(navigator) {

    private val input = MutableEventLiveData<KeyWithPass>()

    /**
     * When a new submission arrives, switchMap stops forwarding from the earlier block. A failure
     * posts an error and emits nothing, so observers see no result.
     */
    val result: LiveData<Unit> = input.switchMap { (key, pass) ->
        liveData(scope) {
            try {
                setNewPasswordInteractor.setNewPassword(key, pass)
                emit(Unit)
                navigator.replace(SignInScreen(SignInScreen.PassHintState.VISIBLE))
            } catch (e: Exception) {
                postError(e)
            }
        }
    }

    fun submit(data: KeyWithPass) {
        soundHelper.playTick()
        input.setValue(data)
    }

    data class KeyWithPass(val key: String, val pass: String)
}
