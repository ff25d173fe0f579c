package app.dao

import androidx.room.Dao
import androidx.room.Query
import app.db.LevelDb

@Dao
abstract class ShareDao : BaseDao<LevelDb>() {

    /**
     * The level of the drive with this id, or null when none match.
     */
    @Query("SELECT * FROM level WHERE id = (SELECT level_id FROM drive WHERE id = :key LIMIT 1)")
    abstract suspend fun findByKey(key: String): LevelDb?

    @Query("SELECT * FROM level WHERE tour_id = :key")
    abstract suspend fun findAllByKey(key: String): List<LevelDb>

    /**
     * Deletes the levels of the tour key whose id is not in ids.
     */
    @Query("DELETE FROM level WHERE id NOT IN (:ids) AND tour_id = :key")
    abstract suspend fun replaceIn(ids: List<String>, key: String)
}
