package app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass

/**
 * A Database representation of a level.
 *
 * Level defines the difficulty of a tour.
 *
 * @property id Unique identifier of the level.
 * @property number Number of the level. Lower number corresponds to lower difficulty.
 * @property isLocked whether the level is already open or locked
 * @property tourId Foreign key to the tour, to which the level belongs.
 */
@JsonClass(generateAdapter = true)
@Entity(
    tableName = "level",
    foreignKeys = [ForeignKey(
        entity = TourDb::class,
        parentColumns = ["id"],
        childColumns = ["tour_id"],
        onDelete = ForeignKey.CASCADE
    )]
)
/**
 * Deleting the tour deletes its levels. That in turn cascades to their drives and, through those,
 * to drive statuses and sessions.
 */
data class LevelDb(

    @PrimaryKey val id: LevelId,

    val number: Int,

    @ColumnInfo(name = "is_locked") val isLocked: Boolean,

    @ColumnInfo(name = "tour_id", index = true) val tourId: TourId
) {
    companion object
}
