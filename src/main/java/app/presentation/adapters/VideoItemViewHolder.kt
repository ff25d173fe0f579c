/*
 * Shows one training priority as text and a thumbnail, and plays its video inline as a Playable.
 * The binder stores the item and resets the thumbnail views. prepare then creates a VideoPlayer
 * for the stored URL and attaches it to the container, play and pause forward to it, and release
 * tears it down and shows the thumbnail again. The play button shows a spinner and starts
 * playback, and PlaybackEventListener hides the cover views once the first frame renders.
 */
package app.presentation.adapters

import android.net.Uri
import android.transition.Fade
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.playback.Playable
import app.playback.PlaybackInfo
import app.playback.PlayableUtils
import app.playback.VideoPlayer
import app.training.model.TrainingPrioritiesData
import app.ui.BindingViewHolder
import app.ui.binding.TrainingPriorityItemBinding
import com.obnevel.R
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import logging.Logger
import im.ene.toro.widget.Container

class VideoItemViewHolder(parent: ViewGroup, private val videoConfig: CacheDataSource.Factory) :
    BindingViewHolder<TrainingPrioritiesData, TrainingPriorityItemBinding>(
        TrainingPriorityItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ), Playable {

    /**
     * Set by the binder; prepare reads its videoUrl, so a bind must happen first.
     */
    private lateinit var data: TrainingPrioritiesData
    private var player: VideoPlayer? = null
    private var listener: Playable.Listener? = null

    init {
        getBinding().thumbPlayBtn.setOnClickListener(this::onPlayClicked)
    }

    override val binder: TrainingPriorityItemBinding.(TrainingPrioritiesData) -> Unit = { item ->
        data = item
        priorText.text = item.text
        thumbnail.setImageResource(item.thumbnailRes)
        showThumbnailViews()
    }

    override val playerView: View
        get() = getBinding().playerView
    override val playbackInfo: PlaybackInfo
        get() = player?.playbackInfo() ?: PlaybackInfo()
    /**
     * adapterPosition is RecyclerView.NO_POSITION (-1) while the holder has no bound position.
     */
    override val playOrder: Int
        get() = adapterPosition

    override fun release() {
        // The listener is removed from the player before the player is released, and both fields
        // are nulled, so the next prepare builds a fresh pair.
        listener?.also { player?.removeListener(it) }.also { listener = null }
        player?.release().also { player = null }
        showThumbnailViews()
    }

    override fun play() { player?.play() }

    override fun pause() { player?.pause() }

    override fun prepare(container: Container, playbackInfo: PlaybackInfo) {
        // Reuses the current player, or creates and stores one on the first prepare after a bind
        // or release.
        val player = player ?: run {
            VideoPlayer(this, Uri.parse(data.videoUrl), null, videoConfig)
                .also { player = it }
        }

        (listener ?: run {
            val listener = PlaybackEventListener()
            listener.also { player.addListener(listener) }
        }).also { listener = it }

        player.attach(container, playbackInfo)
    }

    /**
     * Counts as visible enough when the ratio from PlayableUtils.visibilityRatio is at least 0.65.
     */
    override fun isVisibleEnough(): Boolean =
        PlayableUtils.visibilityRatio(this, itemView.parent) >= 0.65

    override val isPlaying: Boolean
        get() = player?.isPlaying() ?: false

    /**
     * The thumbnail stays visible behind the spinner until onFirstFrame hides it.
     */
    private fun onPlayClicked(v: View) {
        startTransition()
        v.visibility = View.GONE
        getBinding().loadingProgress.visibility = View.VISIBLE
        play()
    }

    private fun startTransition() {
        // The Fade targets only these three views, so other changes inside videoRoot are not
        // animated.
        TransitionManager.beginDelayedTransition(getBinding().videoRoot, Fade().apply {
            addTarget(getBinding().thumbnail)
            addTarget(getBinding().thumbPlayBtn)
            addTarget(getBinding().loadingProgress)
        })
    }

    private fun showThumbnailViews() {
        getBinding().thumbnail.visibility = View.VISIBLE
        getBinding().thumbPlayBtn.visibility = View.VISIBLE
        // playLabel is looked up by id with a safe call, so nothing happens if the layout lacks
        // it.
        getBinding().root.findViewById<View>(R.id.playLabel)?.visibility = View.VISIBLE
        getBinding().loadingProgress.visibility = View.GONE
    }

    inner class PlaybackEventListener : Playable.Listener {
        override fun onFirstFrame() {
            Logger.d("First frame rendered $adapterPosition")
            startTransition()
            getBinding().thumbnail.visibility = View.GONE
            getBinding().thumbPlayBtn.visibility = View.GONE
            getBinding().root.findViewById<View>(R.id.playLabel)?.visibility = View.GONE
            getBinding().loadingProgress.visibility = View.GONE
        }
        override fun onPaused() {
            Logger.d("Paused $adapterPosition")
        }
        override fun onPlaying() {
            Logger.d("Playing $adapterPosition")
        }
        override fun onCompleted() {
            Logger.d("Completed $adapterPosition")
        }
        override fun onBuffering() {
            Logger.d("Buffering $adapterPosition")
        }
    }
}
