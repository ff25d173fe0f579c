package app.dao

import androidx.room.Dao
import androidx.room.Query
import app.db.ScoreViewerDb

@Dao
abstract class ProfileDao: BaseDao<ScoreViewerDb>() {

    /**
     * Returns every viewer of the user with this id; empty list when none match.
     */
    @Query("SELECT * FROM viewer WHERE user_id = :key")
    abstract suspend fun findAllByKey(key: String): List<ScoreViewerDb>

    @Query("DELETE FROM viewer")
    abstract suspend fun clear()
}
