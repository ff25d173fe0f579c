/*
 * Defines the Room row that links an email to a user id, with one row per pair.
 */
package app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import com.squareup.moshi.JsonClass

/**
 * Minimal representation of a score of a user.
 */
@JsonClass(generateAdapter = false)
@Entity(
    tableName = "viewer",
    primaryKeys = ["email", "user_id"],
    foreignKeys = [ForeignKey(
        entity = UserDb::class,
        parentColumns = ["id"],
        childColumns = ["user_id"],
        onDelete = ForeignKey.CASCADE
    )]
)
/**
 * With the composite key, one email may link to many users; deleting the user deletes its rows.
 */
data class ScoreViewerDb(
    val email: String,
    @ColumnInfo(name = "user_id", index = true) val userId: UserId,
) {
    companion object
}
