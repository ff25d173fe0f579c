package app.tour.model

import domain.flow.span
import kotlin.math.round
import logging.Logger
import org.threeten.bp.ZonedDateTime

/**
 * equals and hashCode come from DriveRecord, so startDate, timing, ratio and item stats are
 * ignored in comparisons.
 */
class ScoredDrive(
    driveId: String,
    score: Int,
    averageResponseTimeMs: Long?,
    private val startDate: ZonedDateTime,
    private val isTimed: Boolean,
    private val scoreRatio: Double,
    val itemStats: List<ItemStat>
) : DriveRecord(driveId, score, averageResponseTimeMs) {

  fun toDriveSummary(): DriveSummary {
    return DriveSummary(
      driveId, score, averageResponseTimeMs, startDate, isTimed, scoreRatio, itemStats.map { it.toResult() }
    )
  }

  companion object Calculator {

    /**
     * Calculates the score of a given drive, given the critical item data map of all its frames.
     *
     * @param driveId id of the drive
     * @param startDate timestamp of when this drive was played
     * @param isTimed indicates whether the drive was timed or untimed
     * @param critItems list of crit items
     * @param scoreDataMap mapping of crit item id to score data
     * @return [ScoredDrive] containing the drive's stats and score data
     */
    fun buildScoredDrive(
      driveId: String,
      startDate: ZonedDateTime,
      isTimed: Boolean,
      critItems: List<CritItem>,
      scoreDataMap: Map<String, ScoreData>,
    ): ScoredDrive {
      // Determine percentage passed, attempted, and speed factor
      val itemPercentSpeed =
        critItems.mapNotNull { critItem -> scoreDataMap[critItem.id]?.let { itemPercentSpeed(critItem, it) } }
      // Only items with score data feed this average, so unscored items do not lower the speed
      // factor.
      val speedFactor = averageSpeedFactor(itemPercentSpeed)
      val percentAttempted = percentAttempted(scoreDataMap, critItems)
      // Counts entries with hadHighestPriority against all crit items, e.g. 3 of 4 gives 75.0.
      val percentPassed = percentPassed(scoreDataMap, critItems)

      // Create score
      val computedScore = computeScore(percentPassed, percentAttempted, speedFactor, isTimed)
      // An out-of-range score is reported before being clamped to [0, 1000].
      if (computedScore > 1000) Logger.w("Score is higher than the max score: $computedScore > 1000")
      val score = computedScore.coerceIn(0, 1000)
      // This is null when no item has score data.
      val averageResponseMs = averageResponseTimeMs(scoreDataMap)

      // Unscored items are kept as UnscoredItemStat, and all items are ordered by start time.
      val itemStats: List<ItemStat> = critItems.map { critItem ->
        val scoreData = scoreDataMap[critItem.id]
        buildItemStat(critItem, scoreData)
      }.sortedBy { it.startMs }

      // scoreRatio stores percentAttempted as a fraction, e.g. 75.0 becomes 0.75.
      return ScoredDrive(driveId, score.coerceAtMost(1000), averageResponseMs, startDate, isTimed, percentAttempted / 100, itemStats)
    }

    /**
     * Creates the drive's final score. The max possible score is 1000 for an untimed drive and 800 for
     * a timed drive.
     * @param percentPassed in the range of [0, 100]
     * @param percentAttempted in the range of [0, 100]
     * @param avgSpeedFactor in the range of [0, 100]
     * @return the score of the drive
     */
    private fun computeScore(
      percentPassed: Double,
      percentAttempted: Double,
      avgSpeedFactor: Double,
      timed: Boolean): Int {
      val multiplier = if (timed) 0.8 else 1.0
      // Each input is at most 100, so 300 * 10 / 3 gives 1000 untimed and 800 timed. For example,
      // 50, 80 and 60 untimed give 190 * 10 / 3 = 633.3, rounded to 633.
      val score = round((percentAttempted + percentPassed + avgSpeedFactor) * multiplier * 10 / 3).toInt()
      return score
    }

    /** @return in the range of [0, 100] */
    private fun percentAttempted(
      scoreDataMap: Map<String, ScoreData>,
      items: List<CritItem>): Double =
      (scoreDataMap.size.toDouble() / items.size * 100).let { if (it.isNaN()) 0.0 else it }

    /**
     * @return in the range of [0, 100]
     */
    private fun percentPassed(scoreDataMap: Map<String, ScoreData>, items: List<CritItem>): Double {
      val passed = scoreDataMap.filter { it.value.hadHighestPriority }
      // With no items and no data, 0/0 is NaN and maps to 0.
      return (passed.size.toDouble() / items.size * 100).let { if (it.isNaN()) 0.0 else it }
    }

    /**
     *  @return a percentage greater than or equal to 0 and less than or equal to 100
     */
    private fun itemPercentSpeed(critItem: CritItem, scoreData: ScoreData): Double =
      (weightedItemScore(scoreData.currentSpeedFactor, scoreData.deltaMs, critItem.frames.span()) * 100)

    /** Average of item scores. Returns 0 for an empty list or an undefined average. */
    private fun averageSpeedFactor(scores: List<Double>): Double =
      (if (scores.isEmpty()) 0.0 else scores.average().let { if (it.isNaN()) 0.0 else it })

    /**
     * @param currentSpeedFactor a value between 0 and 1;
     * @return a value between 0 and 1, weighing the current speed factor depending on the closeness to the target.
     */
    private fun weightedItemScore(
      currentSpeedFactor: Float,
      deltaMs: Long,
      startToTarget: Long
    ): Double = decayFactor(deltaMs, startToTarget) * currentSpeedFactor

    /** Ratio of the response delta to the time from the item's start to its target. */
    private fun timeRatio(deltaMs: Long, startToTarget: Long): Double =
      deltaMs.toDouble() / startToTarget

    /**
     * The returned factor decays to 0 as the delta grows. 0 is reached at 1.2ish of target time.
     * Generally, the longer a user stares at the crit item after the start of
     * its area, the less its decay factor is.
     */
    private fun decayFactor(deltaMs : Long, startToTarget: Long) =
      (1.2 - timeRatio(deltaMs, startToTarget)).coerceIn(0.0, 1.0)

    /**
     * Calculates the average response time over all scored items.
     * @return null if scoreDataMap is empty, else the rounded average of the response deltas
     */
    private fun averageResponseTimeMs(scoreDataMap: Map<String, ScoreData>): Long? =
      round(scoreDataMap.map { it.value.deltaMs }.ifEmpty { return null }.average()).toLong()

    /**
     * frames must be non-empty, because firstKey and lastKey throw otherwise.
     */
    private fun buildItemStat(critItem: CritItem, scoreData: ScoreData?): ItemStat =
            scoreData?.run {
                // Unlike the scoring decay of 1.2 minus the ratio, this reaches 0 at the target. A
                // ratio of 0.6 gives 0.4 here but 0.6 in the score.
                val speedFactor = (1 - timeRatio(deltaMs, critItem.frames.span())).coerceIn(0.0, 1.0)
                ItemStat.ScoredItemStat(
                        critItem.id,
                        critItem.type,
                        critItem.title,
                        LongRange(critItem.frames.firstKey(), critItem.frames.lastKey()),
                        currentSpeedFactor.toDouble(),
                        hadHighestPriority,
                        deltaMs,
                        speedFactor,
                        deltaMs
                )
            } ?: ItemStat.UnscoredItemStat(
                    critItem.id,
                    critItem.type,
                    critItem.title,
                    LongRange(critItem.frames.firstKey(), critItem.frames.lastKey())
            )
  }
}
