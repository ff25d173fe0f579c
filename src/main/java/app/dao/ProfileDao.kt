package app.dao

import androidx.room.Dao
import androidx.room.Query
import app.db.ScoreViewerDb

@Dao
abstract class ProfileDao: BaseDao<ScoreViewerDb>() {

    /**
     * Returns every row whose score equals key; empty list when none match.
     */
    @Query("SELECT * FROM ScoreViewerDb WHERE score = :key")
    abstract suspend fun findAllByKey(key: String): List<ScoreViewerDb>

    @Query("DELETE FROM ScoreViewerDb")
    abstract suspend fun clear()
}
