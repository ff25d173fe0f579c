/*
 * Handles the confirm dialog for removing one score viewer, and setViewer must be called first.
 * Cancel plays a tick and goes back. Confirm plays a tick, then removes the viewer in
 * viewModelScope, posts Success on result and goes back. If anything throws an Exception, it goes
 * to postError instead.
 */
package sellabex

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.account.ScoreViewerRemoveInteractor
import app.files.SoundHelper
import app.livedata.setValueSafely
import app.events.MutableEventLiveData
import app.model.video.Success
import app.model2.ActionItem
import app.presentation.base.BaseViewModel
import kotlinx.coroutines.launch
import navigation.Navigator

class DeleteScoreViewerViewModel(
    navigator: Navigator,
    private val removeViewerInteractor: ScoreViewerRemoveInteractor,
    private val soundHelper: SoundHelper,
) : BaseViewModel(navigator) {

    /**
     * If this is still unset when confirm runs, reading it inside the coroutine throws
     * UninitializedPropertyAccessException, which the catch passes to postError.
     */
    private lateinit var scoreViewer: ActionItem

    private val resultEvent = MutableEventLiveData<Any>()
    val result: LiveData<Any> = resultEvent

    fun setViewer(viewer: ActionItem) {
        scoreViewer = viewer
    }

    fun onCancelClicked() {
        soundHelper.playTick()
        this.navigator.goBack()
    }

    fun onConfirmClicked() {
        soundHelper.playTick()
        viewModelScope.launch {
            try {
                removeViewerInteractor.removeViewer(scoreViewer)
                resultEvent.setValueSafely(Success)
                this@DeleteScoreViewerViewModel.navigator.goBack()
            } catch (error: Exception) {
                postError(error)
            }
        }
    }
}
