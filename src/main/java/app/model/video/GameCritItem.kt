package app.model.video

import android.graphics.RectF
import app.tour.model.CritItem
import domain.flow.FrameState
import domain.flow.findRangeAt

/**
 * Pairs an item with mutable click state, and frame lookup reads the item's frames.
 */
data class GameCritItem(
    val item: CritItem,
    var isClicked: Boolean
) {

    /**
     * Returns the range of the item's frames found at [timeMs].
     */
    fun frameAt(timeMs: Long): FrameState<RectF>? = item.frames.findRangeAt(timeMs)
}
