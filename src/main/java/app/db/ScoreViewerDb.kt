package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass

/**
 * Minimal representation of a score of a user.
 */
@JsonClass(generateAdapter = false)
@Entity(tableName = "scoreViewer")
data class ScoreViewerDb(
    val email: String,
    @PrimaryKey val userId: UserId,
) {
    /**
     * This empty companion lets extension functions be declared on the type.
     */
    companion object
}
