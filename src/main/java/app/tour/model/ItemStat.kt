/*
 * Per-item results of a scored drive, each either scored or unscored and converted by toResult
 * into an ItemStat2; start and end times are the first and last values of the given range.
 */
package app.tour.model

import java.io.Serializable

sealed class ItemStat(
  val id: String,
  val type: CritItem.CritType,
  val title: String,
  val startMs: Long,
  val endMs: Long

) : Serializable {
  abstract fun toResult(): ItemStat2

  /**
   * For items without score data; the result keeps only id and type.
   */
  class UnscoredItemStat(
    id: String,
    type: CritItem.CritType,
    title: String,
    timeRangeMs: LongRange
  ) :
      ItemStat(id, type, title, timeRangeMs.first, timeRangeMs.last) {
    override fun toResult(): ItemStat2.BasicStat = ItemStat2.BasicStat(id, type)
  }

  class ScoredItemStat(
    id: String,
    type: CritItem.CritType,
    title: String,
    timeRangeMs: LongRange,
    private val score : Double,
    val isComplete: Boolean,
    private val elapsedMs: Long,
    private val weight: Double,
    val attempts: Long
  ) : ItemStat(id, type, title, timeRangeMs.first, timeRangeMs.last) {
  /**
   * Title, time bounds and attempts are not carried into the result.
   */
  override fun toResult(): ItemStat2.MeasuredStat = ItemStat2.MeasuredStat(id, type, score, isComplete, elapsedMs, weight)
}
}
