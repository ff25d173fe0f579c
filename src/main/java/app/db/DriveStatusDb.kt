package app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.ForeignKey.Companion.CASCADE
import app.tour.model.Drive
import com.squareup.moshi.JsonClass

/**
 * Database representation of the status of a drive of a user.
 */
@JsonClass(generateAdapter = false)
@Entity(
    tableName = "drive_result",
    primaryKeys = ["user_id", "drive_id"],
    foreignKeys = [
        ForeignKey(
            entity = UserDb::class,
            parentColumns = ["id"],
            childColumns = ["user_id"],
            onUpdate = CASCADE,
            onDelete = CASCADE,
        ),
        ForeignKey(
            entity = DriveDb::class,
            parentColumns = ["id"],
            childColumns = ["drive_id"],
            // If the drive gets deleted, then this must be too.
            onUpdate = CASCADE,
            onDelete = CASCADE,
        )
    ],
)
/**
 * The composite key allows one status row per user and drive, so a second insert for the same pair
 * conflicts. Deleting the user or the drive deletes the status.
 */
class DriveStatusDb(
    val status: Drive.DriveState,
    /** The score the user achieves in the drive, or `0` if the drive has not been completed
     * yet. */
    val score: Int,
    /** The average response time in milliseconds,
     * or `null` if the drive has not been completed yet. */
    @ColumnInfo(name = "avg_response_time_ms") val averageResponseTimeMs: Long?,
    @ColumnInfo(name = "user_id") val userId: UserId,
    @ColumnInfo(name = "drive_id") val driveId: DriveId,
) {

    companion object
}
