package app.ui.confirm

import androidx.lifecycle.LiveData
import app.files.SoundHelper
import app.livedata.setValueSafely
import app.model.video.EmptyMarker
import app.presentation.base.BaseViewModel
import app.events.MutableEventLiveData
import navigation.Navigator
import com.obnevel.adapters.presentation.flow.main.MainFlowScreen

class ConfirmationViewModel(
    navigator: Navigator,
    private val soundHelper: SoundHelper
) : BaseViewModel(navigator) {

    private val mutableEvents = MutableEventLiveData<Any>()
    val events: LiveData<Any> = mutableEvents

    /**
     * This goes back first and then goes back to the main flow screen, and that order is kept.
     */
    fun onConfirm() {
        soundHelper.playTick()
        navigator.goBack()
        navigator.goBackTo(MainFlowScreen::class.java)
    }

    fun onDismiss() {
        soundHelper.playTick()
        // EmptyMarker is emitted before leaving, so observers receive the dismissal signal.
        mutableEvents.setValueSafely(EmptyMarker)
        navigator.goBack()
    }
}
