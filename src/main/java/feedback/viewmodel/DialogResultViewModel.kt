/*
 * Publishes the user's answer to a dialog as a ProcessNoWifiDecision, with true on accept and
 * false on decline. Each action stops the turn sound, posts the decision to result, and only then
 * navigates back.
 */
package feedback.viewmodel

import androidx.lifecycle.LiveData
import app.files.SoundHelper
import app.livedata.setValueSafely
import app.model.video.ProcessNoWifiDecision
import app.presentation.base.BaseViewModel
import app.events.MutableEventLiveData
import navigation.Navigator

class DialogResultViewModel(
    navigator: Navigator,
    private val soundHelper: SoundHelper
) : BaseViewModel(navigator) {

    /**
     * Typed as Any, so observers must check the type; only ProcessNoWifiDecision is posted here.
     */
    private val _result = MutableEventLiveData<Any>()
    val result: LiveData<Any> = _result

    fun decline() {
        soundHelper.stopTurnSound()
        _result.setValueSafely(ProcessNoWifiDecision(false))
        navigator.goBack()
    }

    fun accept() {
        soundHelper.stopTurnSound()
        _result.setValueSafely(ProcessNoWifiDecision(true))
        navigator.goBack()
    }

}
