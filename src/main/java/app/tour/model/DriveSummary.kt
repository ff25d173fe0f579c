package app.tour.model

import xi.s_2

/**
 * The id, score and average response time go to DriveRecord. Only the other fields are held here.
 */
class DriveSummary(
    driveId: String,
    score: Int,
    averageResponseTimeMs: Long?,
    val startDate: s_2,
    val active: Boolean,
    val averageSpeed: Double,
    val itemStats: List<ItemStat2>
) : DriveRecord(driveId, score, averageResponseTimeMs)
