package app.dao

import androidx.room.Dao
import androidx.room.Query
import app.db.FrameDb

@Dao
abstract class SubtitleDao : BaseDao<FrameDb>() {

    /**
     * Ids without a row are omitted; result order is not tied to ids.
     */
    @Query("SELECT * FROM FrameDb WHERE id IN(:ids)")
    abstract suspend fun findAllByIds(ids: List<String>): List<FrameDb>
}
