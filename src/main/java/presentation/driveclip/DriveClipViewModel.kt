/*
 * Loads a video by drive id on request and handles closing the screen. Calling requestVideo pushes
 * the id into a trigger, and switchMap starts a fresh loading block for each id. That block
 * fetches from the data source and emits the result into video, and a failure is passed to
 * postError instead.
 */
package presentation.driveclip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.files.SoundHelper
import app.livedata.setValueSafely
import app.presentation.base.BaseViewModel
import app.tour.model.Video
import app.tour.source.TourDataSource
import navigation.Navigator

class DriveClipViewModel(navigator: Navigator,
                         private val contentGateway: TourDataSource,
                         private val soundHelper: SoundHelper
) : BaseViewModel(navigator) {

    /**
     * Holds the last requested drive id; video only starts loading after requestVideo has set it.
     */
    private val driveIdTrigger = MutableLiveData<String>()

    /**
     * switchMap drops the block for the previous id, so only the latest request feeds this
     * LiveData.
     */
    val video: LiveData<Video> = driveIdTrigger.switchMap { driveId ->
        liveData<Video>(scope) {
            val data = try {
                contentGateway.getVideo(driveId)
            } catch (e: Exception) {
                // On failure nothing is emitted, so observers get no new video for this id.
                postError(e)
                null
            }

            data?.let {
                emit(it)
            }
        }
    }

    /**
     * Each call, even with the same id, sets the trigger again, which starts a new fetch.
     */
    fun requestVideo(driveId: String) {
        driveIdTrigger.setValueSafely(driveId)
    }

    /**
     * Stops the turn sound before navigating back, so it does not keep playing after the screen
     * closes.
     */
    fun onClose() {
        soundHelper.stopTurnSound()
        navigator.goBack()
    }
}
