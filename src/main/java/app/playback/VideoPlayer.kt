/*
 * Wraps one ExoPlayer for a list row. attach builds it on first use, with the row's URI as a
 * progressive source read through the cache factory. It then binds the player to the row's
 * PlayerView, seeks to any saved position and prepares it. play and pause only set playWhenReady.
 * Player events are passed on to the registered Playable listeners. release unbinds the view and
 * drops the player, so a later attach builds a new one.
 */
package app.playback

import android.net.Uri
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import im.ene.toro.widget.Container

/**
 * Plays [uri] for one list row with an ExoPlayer reading through the cache of [config]
 * (toro's ExoPlayerViewHelper). [extension] would override the URI's file type; it is unused.
 */
class VideoPlayer(
    private val playable: Playable,
    private val uri: Uri,
    private val extension: String?,
    private val config: CacheDataSource.Factory
) {
    private var player: ExoPlayer? = null
    private val listeners = mutableListOf<Playable.Listener>()

    private val events = object : Player.Listener {
        override fun onRenderedFirstFrame() = listeners.forEach { it.onFirstFrame() }

        // Only buffering and ended are forwarded here; the play and pause callbacks come from
        // onIsPlayingChanged.
        override fun onPlaybackStateChanged(playbackState: Int) = when (playbackState) {
            Player.STATE_BUFFERING -> listeners.forEach { it.onBuffering() }
            Player.STATE_ENDED -> listeners.forEach { it.onCompleted() }
            else -> Unit
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) =
            listeners.forEach { if (isPlaying) it.onPlaying() else it.onPaused() }
    }

    fun addListener(listener: Playable.Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Playable.Listener) {
        listeners.remove(listener)
    }

    fun attach(container: Container, playbackInfo: PlaybackInfo) {
        // An existing player is reused, so attaching again only seeks and prepares, and no second
        // player is built.
        val player = player ?: ExoPlayer.Builder(container.context).build().also {
            it.addListener(events)
            it.setMediaSource(ProgressiveMediaSource.Factory(config).createMediaSource(MediaItem.fromUri(uri)))
            player = it
        }
        (playable.playerView as PlayerView).player = player
        // Seeks only when resumeWindow is non-negative; otherwise the player keeps its current
        // position.
        if (playbackInfo.resumeWindow >= 0) player.seekTo(playbackInfo.resumeWindow, playbackInfo.resumePosition)
        player.prepare()
    }

    /**
     * With no player, a default PlaybackInfo is returned.
     */
    fun playbackInfo(): PlaybackInfo =
        player?.let { PlaybackInfo(it.currentMediaItemIndex, it.currentPosition) } ?: PlaybackInfo()

    fun play() {
        player?.playWhenReady = true
    }

    fun pause() {
        player?.playWhenReady = false
    }

    fun isPlaying(): Boolean = player?.isPlaying ?: false

    fun release() {
        player?.let {
            (playable.playerView as PlayerView).player = null
            it.removeListener(events)
            it.release()
        }
        player = null
    }
}
