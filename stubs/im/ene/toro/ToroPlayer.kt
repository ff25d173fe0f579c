/*
 * Stand-in for toro's player contract (toro is not served by any registry): what the Container
 * stand-in calls on a list row that plays video.
 */
package im.ene.toro

import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container

interface ToroPlayer {
    /** Gets the row's player ready in [container], resuming from [playbackInfo]. */
    fun prepare(container: Container, playbackInfo: PlaybackInfo)

    /** Frees the row's player. */
    fun release()
}
