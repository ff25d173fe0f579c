package app.model.video

import android.graphics.RectF
import app.tour.model.CritItem
import java.util.NavigableMap

/**
 * Animation data for a [CritItem].
 *
 * @param [id] Id of the item.
 * @param [type] Type of the item.
 * @param [isImportant] Whether the item is important.
 * @param [frames] Bounds of the item, keyed by position.
 */
data class CritItemAnimationData(
    val id: String,
    val type: CritItem.CritType,
    val isImportant: Boolean,
    val frames: NavigableMap<Long, RectF>
)
