package app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Entity(
    tableName = "frames",
    foreignKeys = [
        ForeignKey(
            entity = CritItemDb::class,
            parentColumns = ["id"],
            childColumns = ["critItemId"],
        )
    ],
)
/**
 * The id stays null until inserted. A crit item with frames cannot be deleted, since no onDelete
 * is set.
 */
data class FrameDb(
    @PrimaryKey(autoGenerate = true) val id: Int?,
    val timestampMs: Long,
    val x1: Float,
    val y1: Float,
    val x2: Float,
    val y2: Float,
    @ColumnInfo(index = true) val critItemId: String,
) {
    companion object
}
