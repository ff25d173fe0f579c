/*
 * Stand-in for toro's playback position (toro is not served by any registry).
 */
package im.ene.toro.media

data class PlaybackInfo(val resumeWindow: Int = -1, val resumePosition: Long = -1L)
