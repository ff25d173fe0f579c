/*
 * Builds the data for a levels screen and handles taps on its drives. applyScreen sets a tour id,
 * which then loads the tour, then its levels, then copies saved download statuses onto the videos
 * of unlocked levels before levelsData publishes the list. A second source merges live download
 * status updates into that same list. Taps either open a video, start a download (through a
 * no-wifi dialog whose answer comes back via resultObserver), or open cancel and delete dialogs.
 * applyScreen must run before onAlnoTiaClicked, which force-unwraps the tour id.
 */
package app.levels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.account.ContentUpdateInteractor
import app.account.GetLevelsInteractor
import app.download.api.AuthService
import app.events.MutableEventLiveData
import app.files.LocalStore
import app.files.NetworkChecker
import app.files.SoundHelper
import app.livedata.setValueSafely
import app.livedata.triggerUpdate
import logging.Logger
import app.model.video.ProcessNoWifiDecision
import navigation.Navigator
import app.presentation.base.BaseViewModel
import app.tour.model.Drive
import app.tour.model.DownloadStatus
import app.tour.model.Level
import app.tour.model.TourInfo
import com.obnevel.adapters.presentation.distinct.canceldownload.CancelDownloadScreen
import com.obnevel.adapters.presentation.distinct.deletevideo.DeleteVideoScreen
import com.obnevel.adapters.presentation.distinct.nowifi.NoWifiScreen
import com.obnevel.adapters.presentation.flow.main.inner.alnotia.AlnoTiaScreen
import com.obnevel.adapters.presentation.flow.main.inner.levels.LevelsScreen
import com.obnevel.adapters.presentation.flow.video.VideoFlowScreen
import kotlinx.coroutines.launch

class LevelsViewModel(
    navigator: Navigator,
    private val localContentDataStore: AuthService,
    private val getLevelsInteractor: GetLevelsInteractor,
    private val downloadVideoInteractor: ContentUpdateInteractor,
    private val downloadHelper: LocalStore,
    private val wifiHelper: NetworkChecker,
    private val soundHelper: SoundHelper
) : BaseViewModel(navigator), LevelItemListener {

    /**
     * Set from the screen's training flag and passed on when a video is opened.
     */
    private var tourSelected = false
    /**
     * Holds the video id while the no-wifi dialog is open, and is cleared once a decision arrives,
     * so a repeated result cannot start a second download.
     */
    private var pendingDownloadId: String? = null

    // resumes a download postponed by the no-wifi dialog
    val resultObserver = Observer<Any> {
        val videoId = pendingDownloadId
        // Results that are not a no-wifi decision, or that arrive with no pending id, are ignored
        // and leave the pending id as it is.
        if (it is ProcessNoWifiDecision && videoId != null) {
            pendingDownloadId = null
            if (it.areNonWifiNetworksPermitted) {
                startDownloading(videoId)
            }
        }
    }

    private val currentTourId: MutableLiveData<String> = MutableLiveData()
    val currentTour: LiveData<TourInfo> = currentTourId.switchMap {
        liveData(scope) {
            try {
                // A null tour throws at the !! and goes to postError, so nothing is emitted and
                // the levels for that id never load.
                emit(localContentDataStore.getTour(it)!!)
            } catch (e: Exception) {
                postError(e)
            }
        }
    }

    /**
     * Each new tour restarts the levels query in place of the previous one.
     */
    private val tourLevels: LiveData<List<Level>> = currentTour.switchMap(::getLevels)

    private val downloadStatus = downloadHelper.observeDownloads()

    private val exitEvents = MutableEventLiveData<Unit>()
    public val exitEventsLiveData: LiveData<Unit> = exitEvents

    val levelsData = MediatorLiveData<List<Level>>()

    init {
        // start observing level changes and restore statuses of download managers
        levelsData.addSource(tourLevels.switchMap(::restoreDownloads)) {
            levelsData.value = it
        }
        // update statuses of download managers
        levelsData.addSource(downloadStatus) { data ->
            levelsData.value?.takeIf { levels -> levels.isNotEmpty() }?.let { levels ->
                data?.let {
                    // Only videos in unlocked levels are matched, by equal raw download ids, so
                    // every video sharing one raw id gets the same status. Statuses are written
                    // onto the objects in place, and the same list is reassigned so that observers
                    // are notified.
                    levels.filter { level -> !level.isLocked }
                        .flatMap { level -> level.drives }
                        .map { it.content }
                        .filter { video ->
                            downloadHelper.getRawDownloadId(video.id) == downloadHelper.getRawDownloadId(data.id)
                        }.forEach {
                            val status = data.status
                            // A failed download is both reported and stored on the video.
                            if (status is DownloadStatus.Failed) {
                                postError(status.cause)
                            }
                            it.downloadStatus = status
                        }
                    levelsData.value = levels
                }
            }
        }
        downloadHelper.resumeAll()
    }

    fun applyScreen(screen: LevelsScreen) {
        tourSelected = screen.training
        // Setting the id starts the chain that loads the tour, its levels and their saved download
        // statuses.
        currentTourId.setValueSafely(screen.tourId)
    }

    fun onAlnoTiaClicked() {
        soundHelper.playTick()
        // Throws if applyScreen has not yet set a tour id.
        navigator.navigate(AlnoTiaScreen(currentTourId.value!!))
    }

    /**
     * Copies saved download statuses onto the videos of unlocked levels, and resets videos with no
     * saved match to NotStarted. For example, a saved entry with raw id R and status Completed
     * marks every unlocked video whose raw id is R as Completed. When nothing is saved, the levels
     * pass through unchanged.
     */
    private fun restoreDownloads(levels: List<Level>): LiveData<List<Level>> {
        return liveData(ioScope) {
            val downloadedVideo = downloadHelper.loadDownloads()
            if (downloadedVideo.isNotEmpty()) {
                levels.filter { level -> !level.isLocked }
                    .flatMap { level -> level.drives }
                    .map { it.content }
                    .forEach { video ->
                        val targetVideo = downloadedVideo.firstOrNull {
                            downloadHelper.getRawDownloadId(it.id) ==
                                downloadHelper.getRawDownloadId(video.id)
                        }
                        val status = targetVideo?.status ?: DownloadStatus.NotStarted
                        if (status is DownloadStatus.Failed) {
                            // show download error to user
                            postError(status.cause)
                        }
                        video.downloadStatus = status
                    }
            }
            emit(levels)
        }
    }

    private fun getLevels(tour: TourInfo): LiveData<List<Level>> {
        return liveData(scope) {
            try {
                // Each list that the interactor hands to the callback is emitted in turn. An
                // exception ends the stream after its error is posted.
                getLevelsInteractor.invoke(tour.id) {
                    emit(it)
                }
            } catch (e: Exception) {
                postError(e)
            }
        }
    }

    private fun startDownloading(videoId: String) {
        // Errors are posted rather than thrown, and the job is cancelled along with the view
        // model.
        viewModelScope.launch {
            try {
                downloadVideoInteractor.updateContent(videoId)
            } catch (e: Exception) {
                postError(e)
            }
        }
    }

    override fun onItemClicked(item: Drive) {
        soundHelper.playTick()
        Logger.d("onItemClicked: $item")
        // Only a completed download opens the video; any other status fires an exit event instead.
        if (item.downloadStatus == DownloadStatus.Completed) {
            navigator.navigate(VideoFlowScreen(item.id, training = tourSelected))
        } else {
            exitEvents.triggerUpdate()
        }
    }

    override fun onDownloadClicked(item: Drive) {
        soundHelper.playTick()
        val videoId = item.id

        // Without wifi, the id is parked and the user is asked first, and resultObserver later
        // starts the download or drops it.
        if (!wifiHelper.isWifiConnected()) {
            pendingDownloadId = videoId
            navigator.navigate(NoWifiScreen())
        } else {
            startDownloading(videoId)
        }
    }

    override fun onCancelClicked(item: Drive) {
        soundHelper.playTick()
        // Cancel and delete only open confirmation screens with the drive's id and title; nothing
        // is changed here.
        navigator.navigate(CancelDownloadScreen(item.id, item.title))
    }

    override fun onDeleteClicked(item: Drive) {
        soundHelper.playTick()
        navigator.navigate(DeleteVideoScreen(item.id, item.title))
    }

}
