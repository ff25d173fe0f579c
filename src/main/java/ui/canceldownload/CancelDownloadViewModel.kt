/*
 * Screen logic for cancelling a download: startDownload pauses it and must run first, since
 * driveId is lateinit and onConfirmClicked and onPaused read it. Confirm deletes the content, then
 * leaves; if deletion throws, the error is posted and the screen stays. onPaused resumes the
 * download unless a confirmed delete just happened.
 */
package ui.canceldownload

import androidx.lifecycle.viewModelScope
import app.account.ContentDeleteInteractor
import app.files.LocalStore
import app.files.SoundHelper
import app.presentation.base.BaseViewModel
import kotlinx.coroutines.launch
import navigation.Navigator

class CancelDownloadViewModel(
    navigator: Navigator,
    private val downloadHelper: LocalStore,
    private val deleteVideoInteractor: ContentDeleteInteractor,
    private val soundHelper: SoundHelper,
) : BaseViewModel(navigator) {

    /**
     * Starts true so a dismissal without a confirmed delete resumes the paused download; a
     * successful confirm sets it false to skip exactly one resume, then re-arms.
     */
    private var skipReset = true
    private lateinit var driveId: String

    fun startDownload(driveId: String) {
        this.driveId = driveId
        downloadHelper.pauseDownload(driveId)
    }

    fun onBackClicked() {
        soundHelper.playTick()
        navigator.goBack()
    }

    fun onConfirmClicked() {
        soundHelper.playTick()
        viewModelScope.launch {
            try {
                deleteVideoInteractor.deleteContent(driveId)
                // Set only after deleteContent succeeds, so a failed delete still resumes the
                // download on pause.
                skipReset = false
                navigator.goBack()
            } catch (e: Exception) {
                postError(e)
            }
        }
    }

    fun onPaused() {
        if (skipReset) {
            downloadHelper.resumeDownload(driveId)
        } else {
            skipReset = true
        }
    }
}
