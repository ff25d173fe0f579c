/*
 * Drive record adding start time, active flag, average speed and per-item statistics to
 * DriveRecord's fields.
 */
package app.tour.model

import org.threeten.bp.ZonedDateTime

class DriveSummary(
    driveId: String,
    score: Int,
    averageResponseTimeMs: Long?,
    val startDate: ZonedDateTime,
    val active: Boolean,
    val averageSpeed: Double,
    val itemStats: List<ItemStat2>
) : DriveRecord(driveId, score, averageResponseTimeMs)
