/*
 * Per-type statistics; isOpen is the only var, so it can change without copying.
 */
package app.viewdata

import app.tour.model.CritItem
import app.tour.model.ItemStat

data class CritItemTypeViewData(
    val type: CritItem.CritType,
    var isOpen: Boolean,
    val identified: Int,
    val prioritized: Int,
    val averageTimeMs: Long?,
    val items: List<ItemStat>
)
