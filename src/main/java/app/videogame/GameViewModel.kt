/*
 * ViewModel for a timed video game screen: bindScreen supplies a drive id, the matching video is
 * loaded, and the video is combined with the playback position to drive tappable overlays and
 * turn-signal segments. The overlay series is rebuilt unclicked for each new video;
 * findTappedOverlay hit-tests taps against it, marks hits and records a ScoreData per item id in
 * overlayStates. A replay request later reads that map and the overlay series to finish and score
 * the drive, then navigates to the result screen. Speed, volume and mute changes are written
 * through the settings interactor, and the resulting Settings feed videoSpeedState, which also
 * sets the sound helper's volume.
 */
package app.videogame

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.livedata.setValueSafely
import app.model.video.CritItemAnimationData
import app.model.video.GameCritItem
import app.model2.Settings
import app.presentation.base.BaseViewModel
import app.tour.model.ScoreData
import app.tour.model.ScoredDrive
import app.tour.model.SpeedFactor
import app.tour.model.Side
import app.tour.model.Video
import app.tour.source.TourDataSource
import app.account.FinishDriveInteractor
import app.account.UpdateProfilePreferencesInteractor
import app.files.FrameInterpolator
import app.files.SoundHelper
import app.tour.source.TourStore
import app.events.MutableEventLiveData
import com.obnevel.adapters.presentation.distinct.videoexit.VideoExitScreen
import com.obnevel.adapters.presentation.flow.main.MainFlowScreen
import com.obnevel.adapters.presentation.flow.main.inner.zenlafen.ZenlaFenScreen
import com.obnevel.adapters.presentation.flow.video.inner.game.GameScreen
import com.obnevel.domain.enitites.exceptions.ConnectivityException
import domain.flow.FrameState
import domain.flow.debounce
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import navigation.Navigator
import rangemap.RangeMap
import org.threeten.bp.ZonedDateTime
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs

class GameViewModel(
  navigator: Navigator,
  private val updateSettingsInteractor: UpdateProfilePreferencesInteractor,
  private val endVideoInteractor: FinishDriveInteractor,
  private val userGateway: TourStore,
  private val contentGateway: TourDataSource,
  private val soundHelper: SoundHelper,
  private val frameHelper: FrameInterpolator
) : BaseViewModel(navigator) {
  private val driveId: MutableLiveData<String> = MutableLiveData()
  /**
   * One-shot events carrying playback positions; onPositionChanged emits them only in full-screen
   * mode, and fullAnimationData reacts to them.
   */
  private val seekRequests: MutableEventLiveData<Long> = MutableEventLiveData()
  private val speedRequests: MutableEventLiveData<Float> = MutableEventLiveData()
  /**
   * Receives slider values only after the 300 ms speedThrottle debounce, so only those values are
   * persisted; speedRequests gets every value immediately.
   */
  private val speedSlider: MutableEventLiveData<Float> = MutableEventLiveData()
  private val muteRequests: MutableEventLiveData<Boolean> = MutableEventLiveData()
  private val speedSelections: MutableEventLiveData<SpeedFactor> = MutableEventLiveData()
  /**
   * Conflated, so several replay clicks sent before the collector runs collapse into one request.
   */
  private val replayRequests: ConflatedBroadcastChannel<Unit> = ConflatedBroadcastChannel()
  private val overlaySeries = MediatorLiveData<RangeMap<Long, List<GameCritItem>>>()
  /**
   * ScoreData per overlay item id, filled by findTappedOverlay and passed to finishDrive.
   */
  private val overlayStates: ConcurrentHashMap<String, ScoreData> = ConcurrentHashMap()
  /**
   * Set from the screen's training flag; decides whether taps return Hide or Draw and whether
   * seeks are emitted.
   */
  private var isFullScreen: Boolean = false
  private val segmentSeries = MediatorLiveData<Side>()
  private val positionMs = MutableLiveData(0L)
  private val videoSpeedState = MediatorLiveData<Settings>()
  private val speedValue = MediatorLiveData<Float>()
  private val videoPositionState =
    MediatorLiveData<VideoWithPosition>()

  val videoPositionLive: LiveData<VideoWithPosition> = videoPositionState
  val speedSetting: LiveData<SpeedFactor> =
    videoSpeedState.distinctUntilChanged().map(Settings::videoSpeed).distinctUntilChanged()

  val speedLive: LiveData<Float> = speedValue

  /**
   * Recomputed on every overlaySeries emission, including the self-reassignment after a tap.
   */
  val overlayStats: LiveData<List<Pair<Float, Boolean>>> =
    overlaySeries.switchMap { series ->
      MutableLiveData(toOverlayStats(series))
    }

  /**
   * Pair of (clicked overlay count, total overlay count); for example 5 overlays with 2 clicked
   * gives (2, 5).
   */
  val correctCountLive: LiveData<Pair<Int, Int>> =
    overlayStats.switchMap { stats ->
      MutableLiveData(Pair(stats.filter { it.second }.size, stats.size))
    }

  val fullAnimationData: LiveData<FullAnimationData> = seekRequests.switchMap { timestamp ->
    liveData(scope) {
      // Before any video is loaded, an empty map yields an empty overlay list.
      val series = overlaySeries.value ?: RangeMap()

      val overlays = series.valuesAt(timestamp).flatten()
        .filterNot { it.isClicked }
        .map {
          // Priority 1 is marked as the main item in the animation data.
          val isMainTouched = it.item.priority == 1
          val item = it.item
          CritItemAnimationData(item.id, item.type, isMainTouched, item.frames)
        }

      emit(FullAnimationData(timestamp, overlays))
    }
  }

  val segmentLive: LiveData<Side> = segmentSeries.distinctUntilChanged()

  private val speedThrottle = debounce<Float>(300L, viewModelScope) { v ->
    speedSlider.setValueSafely(v)
  }

  init {
    // Each request finishes the drive and leaves the screen; on failure the error is posted and the flow restarts after a second.
    flow { emitAll(replayRequests.openSubscription()) }
      .onEach { leaveScreen() }
      .catch { error ->
        postError(error)
        // Rethrown so that retry below sees the failure and restarts the flow.
        throw error
      }
      .retry {
        // Waits a second and always returns true, so retries are unbounded; the fresh subscription
        // receives the channel's latest value again, so the last replay request is tried once
        // more.
        delay(1000L)
        true
      }
      .launchIn(viewModelScope)

    val videoResource: LiveData<Video> = driveId.distinctUntilChanged().switchMap { id ->
      liveData<Video>(scope) {
        // A failed refresh posts its error; only a ConnectivityException falls back to the stored
        // video, and when no video is obtained nothing is emitted.
        val video = try {
          contentGateway.refreshVideo(id)
        } catch (error: Exception) {
          postError(error)
          // Without a connection fall back to the locally stored video.
          if (error is ConnectivityException) {
            try {
              contentGateway.getVideo(id)
            } catch (cacheError: Exception) {
              postError(cacheError)
              null
            }
          } else {
            null
          }
        }
        if (video != null) {
          emit(video)
        }
      }
    }

    videoPositionState.addSource(videoResource) {
      // positionMs starts at 0L, so it is never null here.
      videoPositionState.setValueSafely(VideoWithPosition(it, positionMs.value!!))
    }

    videoPositionState.addSource(positionMs.distinctUntilChanged()) { updatedPositionMs ->
      videoPositionState.value?.let {
        videoPositionState.setValueSafely(it.copy(positionMs = updatedPositionMs))
      }
    }

    speedValue.addSource(videoSpeedState.distinctUntilChanged()) { settings ->
      soundHelper.setVolume(settings.videoVolume)
      // With volume switched off, any running turn sound is stopped as well.
      if (!settings.isVideoVolumeOn) {
        soundHelper.stopTurnSound()
      }
      speedValue.setValueSafely(settings.videoVolume)
    }

    // Immediate slider values change the audible volume without waiting for the debounced save; a
    // value of exactly 0 also stops the turn sound.
    speedValue.addSource(speedRequests) { volume ->
      soundHelper.setVolume(volume)
      if (volume == 0f) {
        soundHelper.stopTurnSound()
      }
      speedValue.setValueSafely(volume)
    }

    // Each distinct video produces a fresh RangeMap with every item wrapped as unclicked, so tap
    // state from a previous video is not carried over.
    val critItemSeries = videoPositionLive.map { it.video }.distinctUntilChanged().switchMap { video ->
      MutableLiveData(
        video.critItemMap.mapValuesTo(RangeMap<Long, List<GameCritItem>>()) { (_, items) ->
          items.map { GameCritItem(it, false) }
        }
      )
    }
    overlaySeries.addSource(critItemSeries) {
      overlaySeries.setValueSafely(it)
    }

    val turningSeries = videoPositionLive.map { it.video }.distinctUntilChanged().map { it.turningSignalMap }
    segmentSeries.addSource(turningSeries) { turnings ->
      val segment = turnings.valuesAt(positionMs.value!!).firstOrNull()
      if (segment != null) {
        soundHelper.startTurnSound()
      } else {
        soundHelper.stopTurnSound()
      }
      segmentSeries.setValueSafely(segment)
    }

    segmentSeries.addSource(positionMs.distinctUntilChanged()) { position ->
      val segment = videoPositionLive.value?.video?.turningSignalMap?.valuesAt(position)?.firstOrNull()
      if (segment != null) {
        soundHelper.startTurnSound()
      } else {
        soundHelper.stopTurnSound()
      }
      segmentSeries.setValueSafely(segment)
    }

    // switchMap forwards only the newest request's result, so an older write finishing later does
    // not overwrite videoSpeedState.
    val speedUpdates = speedSelections.switchMap { speed ->
      liveData<Settings>(scope) {
        try {
          updateSettingsInteractor.applyChanges(videoSpeed = speed)
          emit(userGateway.currentUser.settings.copy())
        } catch (error: Exception) {
          postError(error)
        }
      }
    }
    videoSpeedState.addSource(speedUpdates) {
      videoSpeedState.setValueSafely(it)
    }

    val volumeUpdates = speedSlider.switchMap { volume ->
      liveData<Settings>(scope) {
        try {
          updateSettingsInteractor.applyChanges(videoVolume = volume)
          emit(userGateway.currentUser.settings.copy())
          // Volume and mute changes are also pushed to the remote profile after the local copy is
          // emitted; speed changes are not.
          userGateway.pushProfileToRemote()
        } catch (error: Exception) {
          postError(error)
        }
      }
    }
    videoSpeedState.addSource(volumeUpdates) {
      videoSpeedState.setValueSafely(it)
    }

    val muteUpdates = muteRequests.switchMap { muted ->
      liveData<Settings>(scope) {
        try {
          updateSettingsInteractor.applyChanges(videoVolumeOn = !muted)
          emit(userGateway.currentUser.settings.copy())
          userGateway.pushProfileToRemote()
        } catch (error: Exception) {
          postError(error)
        }
      }
    }
    videoSpeedState.addSource(muteUpdates) {
      videoSpeedState.setValueSafely(it)
    }

    // Seeds the state with the stored settings so speedSetting and speedLive have values before
    // any user change.
    videoSpeedState.setValueSafely(userGateway.currentUser.settings.copy())
  }

  // Each overlay as (start position relative to the video length, clicked).
  private fun toOverlayStats(series: RangeMap<Long, List<GameCritItem>>): List<Pair<Float, Boolean>> =
    series.values.flatten().map {
      val start = it.item.frames.firstKey().toFloat()
      // Gives each overlay's first frame time as a fraction of the video length; a start at 15000
      // ms in a 60000 ms video gives 0.25.
      start / videoPositionLive.value!!.video.lengthMs to it.isClicked
    }

  /**
   * Requires driveId and overlaySeries to be set, so it can only run after bindScreen and a
   * successful video load.
   */
  private suspend fun finishDrive(): ScoredDrive =
    endVideoInteractor.invoke(
      driveId.value!!,
      ZonedDateTime.now(),
      isSoundEnabled,
      overlaySeries.value!!.values.flatten().map { it.item },
      overlayStates
    )

  private suspend fun leaveScreen() {
    val scoredDrive = finishDrive()
    // Returns to the main flow first, then opens the result screen on top of it.
    navigator.goBackTo(MainFlowScreen::class.java)
    navigator.navigate(ZenlaFenScreen(scoredDrive, isFullScreen))
  }

  private fun applySpeed(speed: SpeedFactor) {
    // Selecting the current speed again does nothing: no tick and no settings write.
    if (speedSetting.value != speed) {
      soundHelper.playTick()
      speedSelections.setValueSafely(speed)
    }
  }

  fun bindScreen(screen: GameScreen) {
    isFullScreen = screen.training
    driveId.setValueSafely(screen.driveId)
  }

  /**
   * Read from the current user's settings on every access instead of being cached.
   */
  val isSoundEnabled: Boolean get() = userGateway.currentUser
      .settings
      .areCriticalItemMarked

  fun onExitClicked() {
    soundHelper.playTick()
    navigator.navigate(VideoExitScreen())
  }

  fun onFullSpeedClicked() =
    applySpeed(SpeedFactor.FULL)

  fun onMediumSpeedClicked() =
    applySpeed(SpeedFactor.MEDIUM)

  fun onSlowSpeedClicked() = applySpeed(
    SpeedFactor.SLOW
  )

  fun setMuted(muted: Boolean) {
    soundHelper.playTick()
    muteRequests.setValueSafely(muted)
  }

  fun onPositionChanged(position: Long) {
    positionMs.setValueSafely(position)
    // Seeks are emitted only in full-screen mode, which limits fullAnimationData updates to that
    // mode.
    if (isFullScreen) {
      seekRequests.setValueSafely(position)
    }
  }

  fun onPlaybackPaused() {
    soundHelper.playTick()
  }

  fun onPlaybackResumed() {
    soundHelper.playTick()
  }

  fun findTappedOverlay(x: Float, y: Float, timestamp: Long): OverlayCommand? {
    return try {
      val speed = speedSetting.value?.speedFactor
      // Sorted by priority descending so that where overlays overlap, the higher-priority item
      // wins the hit test.
      val existedList = overlaySeries.value?.valuesAt(timestamp)?.flatten()
        ?.sortedWith(compareByDescending { it.item.priority })

      if (speed == null || existedList == null)
        return null

      val found: GameCritItem? = existedList.find {
        val frame = when (val state = it.frameAt(timestamp)) {
          is FrameState.Between -> frameHelper.interpolateFrame(state.previous, state.next, timestamp)
          is FrameState.Exact -> state.frame
          // An item with no frame at this timestamp is skipped; Between frames are interpolated
          // between the neighbouring keyframes.
          null -> return@find false
        }
        frame.second.contains(x, y)
      }

      if (found == null) {
        soundHelper.playIncorrect()
        return null
      }
      if (found.isClicked) {
        soundHelper.playRedundant()
        return null
      }

      // True when the hit item's priority is at least that of the highest-priority unclicked item;
      // with unclicked priorities 3, 2, 1, tapping 3 gives true and tapping 2 gives false.
      val isLast = found.item.priority >= (existedList.find { !it.isClicked }?.item?.priority ?: -1)
      val startTimestamp = found.item.frames.firstKey()

      // Response time from the item's first frame; a negative value is logged and stored as 0.
      val delta = timestamp - startTimestamp
      if (delta < 0L) {
        Timber.w("Response delta is lower than zero")
      }
      overlayStates[found.item.id] =
        ScoreData(delta.coerceAtLeast(0L), isLast, speed)

      found.isClicked = true
      // The click flag is changed in place, so reassigning the same value is what notifies
      // observers such as overlayStats.
      overlaySeries.value = overlaySeries.value

      soundHelper.playCorrect()

      // Full-screen mode hides the hit overlay; otherwise its animation data is returned to be
      // drawn.
      if (isFullScreen) {
        OverlayCommand.Hide(found.item.id)
      } else {
        val isMainTouched = found.item.priority == 1
        val item = found.item
        OverlayCommand.Draw(
          CritItemAnimationData(item.id, item.type, isMainTouched, item.frames)
        )
      }
    } catch (error: Exception) {
      // Any failure is posted and treated as no hit.
      postError(error)
      null
    }
  }

  /**
   * Result of a successful tap: Draw carries animation data for the hit item, and Hide carries
   * only its id.
   */
  sealed class OverlayCommand {
    data class Draw(val data: CritItemAnimationData) :
      OverlayCommand()

    data class Hide(val overlayId: String) : OverlayCommand()
  }

  fun onReplayClicked() {
    // trySend never suspends; on the conflated channel a pending request is replaced by the newer
    // one.
    replayRequests.trySend(Unit)
  }

  fun onSoundReleased() {
    soundHelper.stopTurnSound()
  }

  fun onSpeedChanged(speed: Float) {
    // Ignores moves within 0.009 of the stored volume, so 0.5 to 0.505 is skipped but 0.5 to 0.52
    // passes; 0 always passes, and with no settings yet the -1 fallback lets any non-negative
    // value through.
    if (abs((this.videoSpeedState.value?.videoVolume ?: -1F) - speed) > 0.009f || speed == 0f) {
      speedThrottle(speed)
      speedRequests.setValueSafely(speed)
    }
  }

  /**
   * Overlays still unclicked at a seek timestamp, used to draw animations from that point.
   */
  data class FullAnimationData(
    val startTimestamp: Long,
    val data: List<CritItemAnimationData>
  )

  /**
   * A loaded video paired with the latest playback position; the position part changes through
   * copy on each distinct position update.
   */
  data class VideoWithPosition(
    val video: Video,
    val positionMs: Long
  )

  companion object
}
