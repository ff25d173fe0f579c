/*
 * Defines the Room row for one frame of a crit item: a time in milliseconds and two points, (x1,
 * y1) and (x2, y2).
 */
package app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * The index on crit_item_id lets Room find a crit item's frames without scanning the whole table,
 * including when a cascading delete removes them.
 */
@Entity(
    tableName = "frame",
    foreignKeys = [
        ForeignKey(
            entity = CritItemDb::class,
            parentColumns = ["id"],
            childColumns = ["crit_item_id"],
            onDelete = ForeignKey.CASCADE,
        )
    ],
)
/**
 * The id stays null until inserted. Deleting the crit item deletes its frames.
 */
data class FrameDb(
    @PrimaryKey(autoGenerate = true) val id: Int?,
    @ColumnInfo(name = "timestamp_ms") val timestampMs: Long,
    @ColumnInfo(name = "x_1") val x1: Float,
    @ColumnInfo(name = "y_1") val y1: Float,
    @ColumnInfo(name = "x_2") val x2: Float,
    @ColumnInfo(name = "y_2") val y2: Float,
    @ColumnInfo(name = "crit_item_id", index = true) val critItemId: String,
) {
    companion object
}
