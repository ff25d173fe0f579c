/*
 * Handles the screen shown after a download succeeds. setScreen must run first; it stores the
 * drive id and training flag that openVideoFlow later passes to a new VideoFlowScreen. Both
 * actions stop the turn sound before navigating.
 */
package app.presenter

import app.files.SoundHelper
import navigation.Navigator
import app.presentation.base.BaseViewModel
import com.obnevel.adapters.presentation.distinct.downloadsuccess.DownloadSuccessScreen
import com.obnevel.adapters.presentation.flow.main.inner.levels.LevelsScreen
import com.obnevel.adapters.presentation.flow.video.VideoFlowScreen

class VideoFlowPresenter(
    navigator: Navigator,
    private val soundHelper: SoundHelper,
) : BaseViewModel(navigator) {
    /**
     * Reading this before setScreen throws UninitializedPropertyAccessException.
     */
    private lateinit var driveId: String
    private var autoPlay = false

    fun setScreen(screen: DownloadSuccessScreen) {
        driveId = screen.driveId
        autoPlay = screen.isTraining
    }

    fun onBackClicked() {
        soundHelper.stopTurnSound()
        navigator.goBack()
    }


    fun openVideoFlow() {
        soundHelper.stopTurnSound()
        // Pops this screen, then unwinds to LevelsScreen, so the video flow opens on top of the
        // levels screen.
        navigator.goBack()
        navigator.goBackTo(LevelsScreen::class.java)
        navigator.navigate(VideoFlowScreen(driveId, autoPlay))
    }
}
