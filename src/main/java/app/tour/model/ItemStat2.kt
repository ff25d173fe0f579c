/*
 * Per-item drive statistic, either basic with only id and type, or measured with score,
 * completion, duration and distance.
 */
package app.tour.model

import java.io.Serializable

sealed class ItemStat2(val id: String, val type: CritItem.CritType) : Serializable {

    class BasicStat(id: String, type: CritItem.CritType) : ItemStat2(id, type)

    class MeasuredStat(
        id: String,
        type: CritItem.CritType,
        val score: Double,
        val completed: Boolean,
        val durationMs: Long,
        val distance: Double
    ) : ItemStat2(id, type)

}
