/*
 * Defines the Room row for one drive, which belongs to a level and names a video; Moshi gets a
 * generated adapter for it.
 */
package app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.ForeignKey.Companion.CASCADE
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass

/**
 * Deleting the parent level deletes its drives; videoId carries no foreign key here.
 */
@JsonClass(generateAdapter = true)
@Entity(
    tableName = "drive",
    foreignKeys = [
        ForeignKey(
            entity = LevelDb::class,
            parentColumns = ["id"],
            childColumns = ["level_id"],
            onDelete = CASCADE
        )
    ]
)
/**
 * Drive status rows cascade from this id, so removing a drive removes every user's status for it.
 */
data class DriveDb(

    @PrimaryKey val id: String,

    val title: String,

    val description: String,

    @ColumnInfo(name = "image_url") val imageUrl: String,

    @ColumnInfo(name = "level_id", index = true) val levelId: String,

    @ColumnInfo(name = "video_id") val videoId: String
) {
    companion object
}
