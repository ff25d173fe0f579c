/*
 * Drives the results screen of a scored drive. bindScreen pushes the drive into zenlaFenLiveData,
 * which feeds two chains: one groups item stats into expandable clip rows, the other loads proceed
 * data for a passed drive and feeds both the share-button state and the continue action.
 * consumePendingAction acts at once when that data is loaded, or sets pendingAction so the loader
 * acts when the data arrives. Methods that read zenlaFenLiveData.value with !! need bindScreen to
 * have run first.
 */
package app.zenlafen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.account.GetCompletedDriveProceedDataInteractor
import app.files.SoundHelper
import app.livedata.setValueSafely
import app.presentation.base.BaseViewModel
import app.download.api.AuthService
import app.sorting.LabelFormatter
import app.tour.model.DriveVariant
import app.tour.model.ItemStat
import app.tour.model.ScoredDrive
import app.viewdata.CritItemTypeViewData
import com.obnevel.adapters.presentation.distinct.downloaddrive.DownloadDriveScreen
import com.obnevel.adapters.presentation.distinct.driveclip.DriveClipScreen
import com.obnevel.adapters.presentation.distinct.scoreexit.ScoreExitScreen
import com.obnevel.adapters.presentation.distinct.share.ShareDestinationScreen
import com.obnevel.adapters.presentation.distinct.training.info.TrainingInfoScreen
import com.obnevel.adapters.presentation.flow.main.inner.zenlafen.ZenlaFenScreen
import com.obnevel.adapters.presentation.flow.main.inner.tours.ToursScreen
import com.obnevel.adapters.presentation.flow.video.VideoFlowScreen
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import navigation.Navigator

class ZenlaFenViewModel(
        navigator: Navigator,
        private val localContentDataStore: AuthService,
        private val proceedDataInteractor: GetCompletedDriveProceedDataInteractor,
        private val shareMessageFactory: LabelFormatter,
        private val soundHelper: SoundHelper
) : BaseViewModel(navigator) {

    /**
     * Copied from screen.trainingTour in bindScreen and passed on to DownloadDriveScreen and
     * VideoFlowScreen.
     */
    private var fromScore: Boolean = false

    // Set when the user asked to continue before the proceed data was loaded
    private var pendingAction = false

    /**
     * Holds the drive on display; only bindScreen sets it.
     */
    private val zenlaFenLiveData = MutableLiveData<ScoredDrive>()

    private val clipsMediator = MediatorLiveData<List<CritItemTypeViewData>>()
    val clipItems: LiveData<List<CritItemTypeViewData>> = clipsMediator

    /**
     * Kept so that a new share request cancels one still running.
     */
    private var shareJob: Job? = null

    private val progressVisibleState = MutableLiveData<Boolean>(false)
    val progressVisible: LiveData<Boolean> = progressVisibleState

    /**
     * Loading restarts only when a different drive arrives. For a drive that is not passed, or
     * when loading throws, nothing is emitted, so the value stays null and consumePendingAction
     * only sets the flag.
     */
    private val shareResult = zenlaFenLiveData.distinctUntilChanged().switchMap {
        liveData(scope) {
            try {
                if (!it.isPassed()) return@liveData

                val result = proceedDataInteractor.invoke(it.driveId)
                emit(result)

                // The user already asked to continue, so act as soon as the data arrives.
                if (pendingAction) {
                    handleResult(result)
                }

            } catch (e: Exception) {
                postError(e)
            }
        }
    }

    /**
     * The loading block above runs only while shareResult has an active observer, which this
     * mapping supplies when the screen observes it. For example, 3 drives to beat gives Some(3), 0
     * or fewer gives NoCount, and NoDrive gives Unavailable.
     */
    val shareButtonState: LiveData<ShareCountState> = shareResult.map {
        when (it) {
            is DriveVariant.AnotherDrive -> {
                if (it.drivesToBeatInLevel > 0) ShareCountState.Some(it.drivesToBeatInLevel)
                else ShareCountState.NoCount
            }
            DriveVariant.NoDrive -> ShareCountState.Unavailable
        }
    }

    init {
        // Rows are built for every stat type, but counts and averages use only ScoredItemStat
        // entries. For example, two scored stats with 2 and 5 attempts, one of them complete, give
        // identified 2, averageTimeMs 3 (3.5 truncated) and prioritized 1. The empty check avoids
        // converting the NaN average of an empty list.
        val clipsSource = zenlaFenLiveData.distinctUntilChanged().switchMap { drive ->
            val grouped = drive.itemStats.groupBy { it.type }.map {
                val types = it.value.filterIsInstance<ItemStat.ScoredItemStat>()
                val averageAttempts = types.map { it.attempts }.average()
                CritItemTypeViewData(
                        type = it.key,
                        isOpen = false,
                        identified = types.size,
                        averageTimeMs = if (types.isEmpty()) null else averageAttempts.toLong(),
                        prioritized = types.count { it.isComplete },
                        items = it.value
                )
            }
            MutableLiveData<List<CritItemTypeViewData>>(grouped)
        }

        // The mediator lets toggleFilter overwrite rows in place, and it still takes fresh
        // groupings, with every row closed, when a new drive is bound.
        clipsMediator.addSource(clipsSource) { clipsMediator.setValueSafely(it) }
    }

    private fun handleResult(variant: DriveVariant) {
        // Cleared first so that a queued request is handled only once.
        pendingAction = false
        when (variant) {
            is DriveVariant.AnotherDrive -> {
                val driveId = variant.driveId
                if (variant.isDownloaded) {
                    openVideo(driveId)
                } else {
                    navigator.navigate(DownloadDriveScreen(driveId, fromScore))
                }
            }
            // With no next drive, return to the tours screen.
            DriveVariant.NoDrive -> navigator.goBackTo(ToursScreen::class.java)
        }
    }

    fun openScoreExit() {
        soundHelper.playTick()
        navigator.navigate(ScoreExitScreen())
    }

    fun consumePendingAction() {
        soundHelper.playTick()
        val value = shareResult.value
        if (value != null) {
            handleResult(value)
        } else {
            pendingAction = true
        }
    }

    fun onShareClicked() {
        soundHelper.playTick()
        // Throws if bindScreen has not set a drive.
        shareDrive(zenlaFenLiveData.value!!)
    }

    fun setProgressVisible(visible: Boolean) {
        soundHelper.playTick()
        progressVisibleState.setValueSafely(visible)
    }

    fun openClip(item: ItemStat) {
        soundHelper.playTick()
        val drive = zenlaFenLiveData.value!!
        navigator.navigate(DriveClipScreen(drive.driveId, item.startMs, item.endMs))
    }

    private fun shareDrive(drive: ScoredDrive) {
        shareJob?.cancel()
        shareJob = viewModelScope.launch {
            try {
                // The !! turns a missing level or tour into an exception, which the catch posts as
                // an error.
                val gameProgress = localContentDataStore.getLevelByDriveId(drive.driveId)!!
                val tour = localContentDataStore.getTourOfLevel(gameProgress.id)!!
                val shareMessageString = shareMessageFactory.formatLabel(
                        tour.title,
                        gameProgress.number,
                        drive.score
                )
                // Skips navigation if this job was cancelled during the lookups, for example by a
                // later share click.
                if (isActive)
                    navigator.navigate(ShareDestinationScreen.MessageShare(shareMessageString))
            } catch (e: Exception) {
                postError(e)
            }
        }
    }

    fun openTrainingInfo() {
        soundHelper.playTick()
        navigator.navigate(TrainingInfoScreen())
    }

    fun openVideoOfDrive() {
        soundHelper.playTick()
        val drive = zenlaFenLiveData.value!!
        openVideo(drive.driveId)
    }

    private fun openVideo(driveId: String) {
        // Pops this screen first so that the video flow takes its place.
        navigator.goBack()
        navigator.navigate(VideoFlowScreen(driveId, fromScore))
    }

    fun bindScreen(screen: ZenlaFenScreen) {
        fromScore = screen.trainingTour
        // Both derived chains react only when this drive differs from the previous one.
        zenlaFenLiveData.setValueSafely(screen.results)
    }

    fun toggleFilter(type: CritItemTypeViewData) {
        soundHelper.playTick()
        val items = clipItems.value
        // The row is changed in place, and the same list is then set again so observers receive
        // the new open state.
        items?.firstOrNull { it.type == type.type }?.let {
            it.isOpen = !it.isOpen
        }

        clipsMediator.setValueSafely(items ?: listOf())
    }

    /**
     * Share button states: a count to show, no count, or no drive available.
     */
    sealed class ShareCountState {
        object NoCount : ShareCountState()
        data class Some(val count: Int) : ShareCountState()
        object Unavailable : ShareCountState()
    }
}
