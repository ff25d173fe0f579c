package app.ui.confirm

import androidx.lifecycle.LiveData
import app.files.SoundHelper
import app.livedata.setValueSafely
import app.model.video.EmptyMarker
import app.presentation.base.BaseViewModel
import com.obnevel.adapters.presentation.flow.main.MainFlowScreen

class ConfirmationViewModel(
    navigator: pg.h_2,
    private val soundHelper: SoundHelper
) : BaseViewModel(navigator) {

    private val mutableEvents = ue.a_2<Any>()
    val events: LiveData<Any> = mutableEvents

    /**
     * This goes back first and then passes the main flow screen to d, and that order is kept.
     */
    fun onConfirm() {
        soundHelper.playTick()
        navigator.goBack()
        navigator.d(MainFlowScreen::class.java)
    }

    fun onDismiss() {
        soundHelper.playTick()
        // EmptyMarker is emitted before leaving, so observers receive the dismissal signal.
        setValueSafely(mutableEvents, EmptyMarker)
        navigator.goBack()
    }
}
