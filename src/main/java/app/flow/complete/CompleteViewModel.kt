/*
 * Handles the completion screen's two exits. Back plays a tick and returns. Save plays a tick,
 * clears the current user's photos through FileHelper, publishes EmptyValue on result and then
 * returns.
 */
package app.flow.complete

import androidx.lifecycle.LiveData
import app.files.FileHelper
import app.files.SoundHelper
import app.livedata.setValueSafely
import app.model.video.EmptyValue
import app.presentation.base.BaseViewModel
import app.tour.source.TourStore
import app.events.MutableEventLiveData
import navigation.Navigator

class CompleteViewModel(
    navigator: Navigator,
    private val soundHelper: SoundHelper,
    private val fileHelper: FileHelper,
    private val userGateway: TourStore
) : BaseViewModel(navigator) {

    /**
     * Writable only here; outside code sees it through result as read-only LiveData.
     */
    private val pendingResult = MutableEventLiveData<Any>()
    val result: LiveData<Any> = pendingResult

    fun onBackPressed() {
        soundHelper.playTick()
        navigator.goBack()
    }

    fun onSave() {
        soundHelper.playTick()
        val user = userGateway.currentUser.user.id

        fileHelper.clearUserPhotos(user)

        pendingResult.setValueSafely(EmptyValue)

        navigator.goBack()
    }
}
