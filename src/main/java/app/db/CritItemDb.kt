/*
 * Defines the Room table row for a crit item: its reward, title, type and priority, tied to one
 * video by videoId.
 */
package app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import app.tour.model.CritItem

/**
 * videoId holds a video's id. Deleting the video deletes its crit items.
 */
@Entity(
    tableName = "crit_item",
    foreignKeys = [
        ForeignKey(
            entity = VideoDb::class,
            parentColumns = ["id"],
            childColumns = ["video_id"],
            onDelete = ForeignKey.CASCADE,
        )
    ],
)
/**
 * Frames point at this id through crit_item_id with cascading delete, so removing a crit item also
 * removes its frames.
 */
data class CritItemDb(
    @PrimaryKey val id: String,
    val reward: Int,
    val title: String,
    val type: CritItem.CritType,
    val priority: Int,
    @ColumnInfo(name = "video_id", index = true) val videoId: String,
) {
    companion object
}
