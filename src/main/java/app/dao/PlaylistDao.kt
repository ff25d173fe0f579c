package app.dao

import androidx.room.Dao
import androidx.room.Query
import app.db.CritItemDb

@Dao
abstract class PlaylistDao : BaseDao<CritItemDb>() {

    @Query("SELECT * FROM crit_item WHERE video_id = :parent")
    abstract suspend fun findAllByParent(parent: String): List<CritItemDb>

    /**
     * Deletes the items of the video whose ids are not listed, in one statement.
     */
    @Query("DELETE FROM crit_item WHERE id NOT IN (:ids) AND video_id = :parentId")
    abstract suspend fun moveAll(ids: List<String>, parentId: String)
}
