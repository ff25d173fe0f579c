package pelvalor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.account.ContentUpdateInteractor
import app.download.api.AuthService
import app.files.LocalStore
import app.files.NetworkChecker
import app.files.SoundHelper
import app.livedata.setValueSafely
import app.model.video.IntermediateDrive
import app.model.video.ProcessNoWifiDecision
import app.presentation.base.BaseViewModel
import app.tour.model.DownloadStatus
import com.obnevel.adapters.presentation.distinct.canceldownload.CancelDownloadScreen
import com.obnevel.adapters.presentation.distinct.downloaddrive.DownloadDriveScreen
import com.obnevel.adapters.presentation.distinct.downloadsuccess.DownloadSuccessScreen
import com.obnevel.adapters.presentation.distinct.nowifi.NoWifiScreen
import kotlinx.coroutines.launch
import navigation.Navigator

/**
 * Responsible for managing the download of a drive.
 *
 * **Initialisation with reference to [DownloadDriveScreen]**
 *
 * **Actions on this view model**
 * @see onCancelClicked when the user presses the cancel button. While the download is in progress this directs the
 * [Navigator] towards [CancelDownloadScreen], otherwise it goes back.
 *
 * @see onDownloadClicked when the user presses the download button. If there is a wifi connection the download proceeds,
 * otherwise the [Navigator] is directed towards [NoWifiScreen]
 *
 * [observer] receives the decision taken on [NoWifiScreen]; if non-wifi networks are permitted the download starts.
 */
internal class DownloadDriveViewModel(
    navigator: Navigator,
    private val localContentDataStore: AuthService,
    private val downloadHelper: LocalStore,
    private val soundHelper: SoundHelper,
    private val wifiHelper: NetworkChecker,
    private val downloadVideoInteractor: ContentUpdateInteractor,
) : BaseViewModel(navigator) {

    //####################  Variables  ####################
    private var isSoundEnabled = false
    private var awaitingWifi = false
    private val downloadIdSource = MutableLiveData<String>()

    //####################  Observers  ####################
    val observer: Observer<Any> = Observer { handleConnectionEvent(it) }

    //####################  LiveData  ####################
    val driveState : LiveData<IntermediateDrive> = downloadIdSource.switchMap { id ->
        liveData(scope) {
            try {
                // A missing drive throws here and is posted as an error, so driveState emits
                // nothing for that id.
                val value = localContentDataStore.getIntermediateDrive(id)!!
                emit(value)
            } catch (exception: Exception) {
                postError(exception)
            }
        }
    }

    val downloadStatus : LiveData<DownloadStatus> =
        downloadHelper.observeDownloads().switchMap { downloadData ->
            liveData(scope) {
                try {
                    // Requires initialize to have set the id; an update arriving earlier throws
                    // here and is only posted as an error.
                    val downloadId = downloadIdSource.value!!
                    val downloadSessionKey = downloadHelper.getRawDownloadId(downloadId)
                    val intermediateSessionKey = downloadHelper.getRawDownloadId(downloadData.id)
                    // Updates from another download session are dropped without emitting anything.
                    if (downloadSessionKey == intermediateSessionKey) {
                        val downloadStatus = downloadData.status
                        // Completed is never emitted; it navigates to DownloadSuccessScreen
                        // instead.
                        if (downloadStatus is DownloadStatus.Completed) {
                            navigator.navigate(DownloadSuccessScreen(downloadId, isSoundEnabled))
                        } else {
                            //If failed
                            if (downloadStatus is DownloadStatus.Failed) {
                                // Failed is both reported and emitted, so observers still receive
                                // it.
                                postError(downloadStatus.cause)
                            }
                            emit(downloadStatus)
                        }
                    }
                } catch (exception: Exception) {
                    postError(exception)
                }
            }
        }

    //####################  Internal functions  ####################
    private fun handleConnectionEvent(event: Any) {
        // Only a decision answering a NoWifiScreen opened by onDownloadClicked is acted on.
        if (event !is ProcessNoWifiDecision || !awaitingWifi) {
            return
        }
        // Cleared before the permission check, so a refusal also ends the wait and repeated events
        // start no second download.
        awaitingWifi = false
        //If user has given permission to make use of nonWifiConnections
        if (event.areNonWifiNetworksPermitted) {
            val downloadId = downloadIdSource.value!!
            startDownloading(downloadId)
        }
    }

    //####################  Interface functions  ####################
    fun initialize(screen: DownloadDriveScreen) {
        isSoundEnabled = screen.isTrainingTour
        // Setting the id triggers the drive lookup in driveState once it is observed.
        downloadIdSource.setValueSafely(screen.driveId)
    }

    /**
     * Directs the navigator towards [CancelDownloadScreen] while the download is in progress,
     * otherwise goes back.
     * The call will be ignored if the drive hasn't been loaded.
     */
    fun onCancelClicked() {
        // Until a drive has been emitted, clicks do nothing, not even the sound.
        driveState.value?.let {
            soundHelper.playTick()
            if (downloadStatus.value is DownloadStatus.InProgress) {
                navigator.navigate(CancelDownloadScreen(it.id, it.title))
            } else {
                navigator.goBack()
            }
        }
    }

    /**
     * If there's a wifi connection when the user presses this button, it will start downloading it.
     * Otherwise the navigator is directed towards [NoWifiScreen] and the decision taken there is awaited.
     */
    fun onDownloadClicked() {
        soundHelper.playTick()
        // Throws if initialize has not set an id yet.
        val downloadId = downloadIdSource.value!!
        if (wifiHelper.isWifiConnected()) { //The drive will immediately proceed to downloading
            startDownloading(downloadId)
        } else { //The navigator will direct towards [NoWifiScreen]
            // Marks the pending decision that handleConnectionEvent consumes.
            awaitingWifi = true
            navigator.navigate(NoWifiScreen())
        }
    }

    private fun startDownloading(downloadId: String) {
        viewModelScope.launch {
            try {
                // Failures are posted instead of propagating; the job is cancelled with the view
                // model scope.
                downloadVideoInteractor.updateContent(downloadId)
            } catch (exception: Exception) {
                postError(exception)
            }
        }
    }
}
