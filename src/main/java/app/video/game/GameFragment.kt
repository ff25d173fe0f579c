/*
 * Plays a local game video in an ExoPlayer and keeps the drawn overlays, turn arrows, item
 * indicators, score text and speed and volume controls in step with GameViewModel. Video data
 * arrives through videoPositionLive and goes to loadVideo, which prepares the player. While the
 * player is ready and playing, a coroutine reports the current position to the view model every 60
 * ms, and the view model answers through the observed LiveData. The player, lastSourceId,
 * playbackJob and turnAnimator are shared state: the player is built in onViewBound before any
 * listener is attached and is released in onDestroyView. Touches on the overlay go to the view
 * model, and its answer starts or cancels an overlay animation.
 */
package app.video.game

import android.animation.ObjectAnimator
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.obnevel.R
import com.obnevel.adapters.presentation.flow.video.inner.game.GameScreen
import app.files.FrameInterpolator
import app.model.video.CritItemAnimationData
import app.model.video.EmptyMarker
import app.presentation.base.AppViewModel
import app.presentation.base.ErrorSource
import com.obnevel.app.presentation.widgets.MultiListenerImageButton
import com.obnevel.app.presentation.widgets.ToggleImageButton
import app.video.seekbar.ItemIndicator
import com.obnevel.app.presentation.widgets.seekbar.ItemIndicatorView
import com.obnevel.app.presentation.widgets.seekbar.SeekTimeBar
import app.video.seekbar.VideoSeekThumbDrawable as ThumbDrawable
import app.tour.model.Side
import app.tour.model.SpeedFactor
import app.ui.BackHandler
import app.ui.BaseFragment
import app.ui.binding.GameBinding
import app.ui.fromHtml
import app.ui.setInsetsListener
import app.videogame.GameViewModel
import app.videogame.GameViewModel.OverlayCommand
import app.videogame.GameViewModel.VideoWithPosition
import domain.flow.subMapByRange
import domain.flow.throttleFirst
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.EventLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements BackHandler so a back press pauses playback and hands the exit to the view model.
 */
class GameFragment : BaseFragment<GameBinding>(), BackHandler {

    /**
     * Scoped to this fragment, while statsViewModel is the activity-scoped instance that Koin
     * shares with other fragments.
     */
    private val gameViewModel by viewModel<GameViewModel>()
    private val statsViewModel by sharedViewModel<AppViewModel>()

    /**
     * The base fragment surfaces its errors from gameViewModel.
     */
    override fun getViewModel(): ErrorSource = gameViewModel

    /**
     * Resolved lazily without synchronization. It is only read from showMarkerRange, which runs on
     * the main thread from observers and the touch listener.
     */
    private val repository by inject<FrameInterpolator>(mode = LazyThreadSafetyMode.NONE)

    /**
     * Holds the id of the video last prepared. A new id makes loadVideo rebuild the source, and
     * resetting it to null makes the next emission load again.
     */
    private var lastSourceId: String? = null
    /**
     * The position-polling coroutine. It is non-null only while the player is ready and playing.
     */
    private var playbackJob: Job? = null
    /**
     * The single endless blink on the active turn arrow. It is cancelled before a new one starts,
     * so two arrows never pulse at once.
     */
    private var turnAnimator: ObjectAnimator? = null

    /**
     * Assigned in initPlayer during onViewBound, so onPause, handleBack and onDestroyView need the
     * view to have been bound first.
     */
    private lateinit var player: SimpleExoPlayer

    /**
     * Hides the other arrow and restores its alpha to 1 so it is opaque when shown again. The
     * active arrow then pulses from alpha 0 to 1 and back with the animator's default duration.
     */
    private fun blinkTurnIndicator(inactive: View, active: View) {
        turnAnimator?.cancel()
        inactive.visibility = View.INVISIBLE
        inactive.alpha = 1f
        active.alpha = 0f
        active.visibility = View.VISIBLE

        turnAnimator = ObjectAnimator.ofFloat(active, "alpha", 0f, 1f).apply {
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            start()
        }
    }

    /**
     * Returning true consumes every touch on the progress bar, so the user cannot scrub and the
     * position changes only through the player.
     */
    private fun disableSeekBarTouch(binding: GameBinding) {
        binding.videoController.findViewById<SeekTimeBar>(
            com.obnevel.R.id.exo_progress
        )?.setOnTouchListener { _, _ -> true }
    }

    /**
     * Runs only when no overlay with this id is already active. Keyframes are cut to the range and
     * need at least two points to interpolate, so zero or one frame shows nothing.
     */
    private fun showMarkerRange(
        binding: GameBinding,
        range: LongRange,
        critItem: CritItemAnimationData
    ) {
        if (!binding.overlayView.hasOverlay(critItem.id)) {
            val frames = critItem.frames.subMapByRange(range)
            if (frames.size > 1) {
                val interpolated = repository.interpolateFrames(frames, range)
                binding.overlayView.startOverlayAnimation(
                    critItem.id,
                    interpolated,
                    critItem.isImportant,
                    false,
                )
            }
        }
    }

    private fun setThumbTime(b: ThumbDrawable, position: Long) {
        b.setPosition(position)
    }

    /**
     * Builds a fresh player for each bound view and attaches it to both the player view and the
     * controller. Clearing lastSourceId makes a recreated view reload the video even when the id
     * is the same.
     */
    private fun initPlayer(b: GameBinding) {
        lastSourceId = null
        player = SimpleExoPlayer.Builder(requireContext()).build()
        player.addAnalyticsListener(EventLogger())

        b.playerView.player = player
        b.videoController.player = player
    }

    /**
     * A repeated emission with the same video id is ignored, so position updates never restart
     * playback.
     */
    private fun loadVideo(b: GameBinding, data: VideoWithPosition) {
        if (lastSourceId != data.video.id) {
            lastSourceId = data.video.id

            val videoFile = data.video.file
            val source = ProgressiveMediaSource.Factory(
                DefaultDataSourceFactory(requireContext(), "videoquiz-android"),
                DefaultExtractorsFactory()
            ).createMediaSource(MediaItem.fromUri(Uri.fromFile(videoFile)))

            // Moves the thumb to the start time before playback begins. The cast relies on
            // onViewBound having installed a ThumbDrawable as the thumb.
            b.videoController.findViewById<SeekTimeBar>(
                com.obnevel.R.id.exo_progress
            )?.also { seekBar ->
                setThumbTime(seekBar.thumb as ThumbDrawable, data.positionMs)
            }

            // A positive start position, for example 12000, seeks there and stays paused until
            // something sets playWhenReady. A position of 0 starts playing as soon as the video is
            // ready.
            if (data.positionMs > 0) {
                player.playWhenReady = false
                player.seekTo(data.positionMs)
            } else {
                player.playWhenReady = true
            }

            // resetPosition is false so the seek above is kept, and resetState is true so the
            // previous video's state is dropped.
            player.prepare(source, false, true)
        }
    }

    override fun GameBinding.onViewBound(view: View) {
        val binding = this
        // Bottom padding becomes the layout's initial padding plus the system bottom inset, so the
        // controls sit above the navigation bar.
        binding.layout.setInsetsListener { v, windowInsets, initials ->
            v.updatePadding(
                bottom = initials.padding.bottom +
                         windowInsets.systemWindowInsetBottom
            )
        }
        // Must run before the listeners below are added to the player.
        initPlayer(binding)

        val context = requireContext()
        val b = ThumbDrawable(context)
        binding.videoController.findViewById<SeekTimeBar>(
            com.obnevel.R.id.exo_progress
        )?.also { seekBar ->
            seekBar.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            // Every progress change is pushed to this drawable, which keeps the thumb's time label
            // in step with playback.
            seekBar.thumb = b
            seekBar.setOnProgressChangeListener(object : SeekTimeBar.OnProgressChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Double,
                    position: Long,
                    fromUser: Boolean
                ) {
                    setThumbTime(b, position)
                }

            })
        }

        disableSeekBarTouch(binding)

        player.addAnalyticsListener(object : AnalyticsListener {
            override fun onVideoSizeChanged(
                eventTime: AnalyticsListener.EventTime,
                width: Int,
                height: Int,
                unappliedRotationDegrees: Int,
                pixelWidthHeightRatio: Float
            ) {
                // Gives the display aspect ratio. For example, 1920x1080 with a pixel ratio of 1
                // gives about 1.78. A zero dimension falls back to 1.
                val ratio = if (width != 0 && height != 0) {
                    (width * pixelWidthHeightRatio) / height
                } else 1.0f

                binding.overlayView.videoAspectRatio = ratio
            }

        })

        val buttonPlay = binding.videoController
            .findViewById<MultiListenerImageButton>(R.id.exo_play)

        val buttonPause = binding.videoController
            .findViewById<MultiListenerImageButton>(R.id.exo_pause)

        // Fired when playback ends. It disables play and pause so the user cannot restart the
        // video while the view model handles the replay. Triggers are passed through throttleFirst
        // with 1000 ms.
        val onGuessClicked = throttleFirst(1000L, lifecycleScope) {
            buttonPlay?.isEnabled = false
            buttonPause?.isEnabled = false
            gameViewModel.onReplayClicked()
        }

        // Training screens get a pulsing overlay with a 1000 ms period.
        if ((screen as GameScreen).training) {
            binding.overlayView.startPulse(1000L)
        }

        // The view model hears each user play and pause press through the button's
        // preClickListener.
        buttonPlay?.apply {
            preClickListener = View.OnClickListener { gameViewModel.onPlaybackResumed() }
        }

        buttonPause?.apply {
            preClickListener = View.OnClickListener { gameViewModel.onPlaybackPaused() }
        }

        player.addListener(object : Player.Listener {
            // On READY the spinner is hidden. Playing resumes the overlay and blink and restarts
            // polling, while paused does the reverse and calls onSoundReleased. ENDED while
            // playWhenReady is set shows the spinner and triggers onGuessClicked.
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    binding.progressSpinner.isVisible = false
                    if (playWhenReady) {
                        binding.overlayView.resume()

                        turnAnimator?.resume()

                        // READY with playWhenReady can be reported more than once, so the old loop
                        // is cancelled first to keep a single poller.
                        playbackJob?.cancel()
                        // Reports the playback position while the video is playing.
                        playbackJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            // Tied to the view lifecycle scope and checks isActive. The 60 ms
                            // delay gives roughly 16 position reports per second.
                            while (isActive) {
                                val position = player.currentPosition
                                gameViewModel.onPositionChanged(position)
                                delay(60)
                            }
                        }
                    } else {
                        binding.overlayView.pause()

                        gameViewModel.onSoundReleased()

                        turnAnimator?.pause()

                        playbackJob?.cancel()
                        playbackJob = null
                    }
                } else if (playbackState == Player.STATE_ENDED) {
                    if (playWhenReady) {
                        binding.progressSpinner.isVisible = true
                        onGuessClicked()
                    }
                }
            }

            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
                // Keeps overlay animations at the same rate as the video when a slower speed is
                // chosen.
                binding.overlayView.animationSpeed = playbackParameters.speed
            }
        })

        binding.volumeText.text = binding.volumeBar.progress.toString()
        binding.volumeBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                binding.volumeText.text = progress.toString()
                if (fromUser) {
                    // Scales progress to the 0 to 1 range, so progress 40 of max 100 gives 0.4.
                    // Only user drags are forwarded, so the programmatic updates from speedLive do
                    // not loop back.
                    val value = progress.toFloat() / seekBar.max
                    gameViewModel.onSpeedChanged(value)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        binding.muteBtn.setOnCheckedChangeListener(object : ToggleImageButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: ToggleImageButton, isChecked: Boolean) {
                gameViewModel.setMuted(isChecked)
            }
        })

        // Together the three speed buttons act like a radio group. Checking one clears the other
        // two without firing their listeners, and unchecking does nothing.
        binding.slowSpeedBtn.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                gameViewModel.onSlowSpeedClicked()
                binding.mediumSpeedButton.setCheckedWithoutEvent(false)
                binding.fullSpeedButton.setCheckedWithoutEvent(false)
            }
        }

        binding.mediumSpeedButton.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                gameViewModel.onMediumSpeedClicked()
                binding.slowSpeedBtn.setCheckedWithoutEvent(false)
                binding.fullSpeedButton.setCheckedWithoutEvent(false)
            }
        }

        binding.fullSpeedButton.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                gameViewModel.onFullSpeedClicked()
                binding.slowSpeedBtn.setCheckedWithoutEvent(false)
                binding.mediumSpeedButton.setCheckedWithoutEvent(false)
            }
        }

        // An EmptyMarker from the shared view model starts playback, which also releases a video
        // that loadVideo left paused at a saved position.
        statsViewModel.screens.observe(viewLifecycleOwner, Observer {
            when (it) {
                is EmptyMarker -> player.playWhenReady = true
            }
        })

        gameViewModel.videoPositionLive.observe(viewLifecycleOwner, object : Observer<VideoWithPosition> {
            override fun onChanged(data: VideoWithPosition) {
                loadVideo(binding, data)
            }
        })

        // Checks the matching button silently and applies speedFactor to the player. This fires
        // onPlaybackParametersChanged, which updates the overlay speed.
        gameViewModel.speedSetting.observe(viewLifecycleOwner, Observer { speed ->
            when (speed) {
                SpeedFactor.SLOW -> {
                    binding.slowSpeedBtn.setCheckedWithoutEvent(true)
                    binding.mediumSpeedButton.setCheckedWithoutEvent(false)
                    binding.fullSpeedButton.setCheckedWithoutEvent(false)
                }
                SpeedFactor.MEDIUM -> {
                    binding.slowSpeedBtn.setCheckedWithoutEvent(false)
                    binding.mediumSpeedButton.setCheckedWithoutEvent(true)
                    binding.fullSpeedButton.setCheckedWithoutEvent(false)
                }
                SpeedFactor.FULL -> {
                    binding.slowSpeedBtn.setCheckedWithoutEvent(false)
                    binding.mediumSpeedButton.setCheckedWithoutEvent(false)
                    binding.fullSpeedButton.setCheckedWithoutEvent(true)
                }
            }
            player.setPlaybackParameters(PlaybackParameters(speed.speedFactor))
        })

        // A single value sets the volumeBar progress, the mute toggle and player.volume. For
        // example, 0.5 with max 100 sets progress to 50. Mute is shown only at exactly 0.
        gameViewModel.speedLive.observe(viewLifecycleOwner, Observer { speed ->
            binding.volumeBar.progress = (speed * binding.volumeBar.max).toInt()
            binding.muteBtn.setCheckedWithoutEvent(speed == 0.0f)
            player.volume = speed
        })

        // Throws if the controller layout has no itemIndicators view.
        val indicatorView = binding.videoController
            .findViewById<ItemIndicatorView>(R.id.itemIndicators)!!

        // Visibility is decided once when the view is bound and is not observed afterwards.
        indicatorView.isVisible = gameViewModel.isSoundEnabled

        gameViewModel.overlayStats.observe(viewLifecycleOwner, Observer {
            // Each pair from overlayStats becomes one ItemIndicator.
            indicatorView.setItems(it.map { item -> ItemIndicator(item.first, item.second) })
        })

        gameViewModel.correctCountLive.observe(viewLifecycleOwner, Observer {
            // The two values fill the string resource, which is then parsed as HTML.
            binding.itemScore.text = fromHtml(
                getString(R.string.video_item_score, it.first, it.second)
            )
        })

        gameViewModel.fullAnimationData.observe(viewLifecycleOwner, Observer {
            // The range is open-ended from startTimestamp, so each item's frames from that point
            // on are animated. Items whose overlay is already running are skipped.
            val range = LongRange(it.startTimestamp, Long.MAX_VALUE)
            for (crit in it.data) {
                showMarkerRange(binding, range, crit)
            }
        })

        // RIGHT blinks the right arrow and hides the left one, and LEFT does the opposite. Null
        // stops the blink and hides both arrows at full alpha. Any other value is ignored.
        gameViewModel.segmentLive.observe(viewLifecycleOwner, Observer {
            when (it) {
                Side.RIGHT -> blinkTurnIndicator(binding.leftTurn, binding.rightTurn)
                Side.LEFT -> blinkTurnIndicator(binding.rightTurn, binding.leftTurn)
                null -> {
                    turnAnimator?.cancel()
                    binding.rightTurn.visibility = View.INVISIBLE
                    binding.rightTurn.alpha = 1f
                    binding.leftTurn.visibility = View.INVISIBLE
                    binding.leftTurn.alpha = 1f
                }
                else -> {}
            }
        })

        // Uses the same GameScreen cast that the training check relies on.
        gameViewModel.bindScreen(screen as GameScreen)

        binding.overlayView.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    val position = player.currentPosition
                    // The tap is normalized to fractions of the view size. A tap at x=540 on a
                    // 1080-pixel-wide view passes 0.5.
                    val result = gameViewModel.findTappedOverlay(
                        event.x / v.width,
                        event.y / v.height,
                        position
                    )

                    when (result) {
                        is OverlayCommand.Draw -> {
                            // Draw shows the tapped item's frames for a 750 ms window starting at
                            // the current position, and Hide cancels that overlay by id.
                            val start = player.currentPosition
                            val range = LongRange(start, start + 750L)
                            showMarkerRange(binding, range, result.data)
                        }
                        is OverlayCommand.Hide -> {
                            binding.overlayView.cancelOverlay(result.overlayId)
                        }
                        else -> {}
                    }
                    // Only ACTION_DOWN is consumed. Every other action returns false.
                    true
                }
                else -> false
            }
        }
    }

    override fun onDestroyView() {
        // The player belongs to the view. A new one is created in onViewBound.
        player.release()
        // Cancelling and clearing the animator stops the blink from outliving the view's arrows.
        turnAnimator?.cancel()
        turnAnimator = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Stops playback when the fragment pauses. The READY listener then pauses the overlay and
        // ends polling.
        player.playWhenReady = false
        super.onPause()
    }

    /**
     * Returns true so the default back handling is skipped and the view model decides how to exit.
     */
    override fun handleBack(): Boolean {
        player.playWhenReady = false
        gameViewModel.onExitClicked()
        return true
    }

    companion object

}
