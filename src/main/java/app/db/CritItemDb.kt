package app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import app.tour.model.CritItem

/**
 * videoId holds a drive's id. With no onDelete set, a drive cannot be deleted while its crit items
 * remain.
 */
@Entity(
    tableName = "critItem",
    foreignKeys = [
        ForeignKey(
            entity = DriveDb::class,
            parentColumns = ["id"],
            childColumns = ["videoId"],
        )
    ],
)
data class CritItemDb(
    @PrimaryKey val id: String,
    val reward: Int,
    @ColumnInfo(collate = ColumnInfo.UNICODE) val title: String,
    val type: CritItem.CritType,
    val priority: Int,
    @ColumnInfo(index = true) val videoId: String,
) {
    companion object
}
