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
    tableName = "driveStatus",
    primaryKeys = ["userId", "driveId"],
    foreignKeys = [
        ForeignKey(
            entity = DriveDb::class,
            parentColumns = ["id"],
            childColumns = ["driveId"],
            // If the drive gets deleted, then this must be too.
            onDelete = CASCADE,
        )
    ],
)
/**
 * The composite key allows one status row per user and drive, so a second insert for the same pair
 * conflicts. Only driveId is a foreign key. Deleting the drive deletes the status.
 */
class DriveStatusDb(
    val status: Drive.DriveState,
    /** The rank (place) the user achieves in the drive, or `0` if the drive has not been completed
     * yet. */
    val rank: Int,
    /** The duration of the drive in milliseconds,
     * or `null` if the drive has not been completed yet. */
    val durationMs: Long?,
    @ColumnInfo(index = true) val userId: UserId,
    @ColumnInfo(index = true) val driveId: DriveId,
) {

    companion object
}
