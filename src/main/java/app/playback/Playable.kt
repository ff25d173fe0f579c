package app.playback

import android.view.View
import im.ene.toro.ToroPlayer

/**
 * A list row that plays a video in the list container (toro's ToroPlayer).
 */
interface Playable : ToroPlayer {
    val playerView: View
    val playbackInfo: PlaybackInfo
    val playOrder: Int
    val isPlaying: Boolean
    fun play()
    fun pause()
    fun isVisibleEnough(): Boolean

    /** Playback events of a row's player. */
    interface Listener {
        fun onFirstFrame()
        fun onBuffering()
        fun onPlaying()
        fun onPaused()
        fun onCompleted()
    }
}
