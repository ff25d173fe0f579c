package app.dao

import androidx.room.Dao
import androidx.room.Query
import app.db.FrameDb

@Dao
abstract class SubtitleDao : BaseDao<FrameDb>() {

    /**
     * The frames of the crit items with these ids; result order is not tied to ids.
     */
    @Query("SELECT * FROM frame WHERE crit_item_id IN (:ids)")
    abstract suspend fun findAllByIds(ids: List<String>): List<FrameDb>
}
