package app.dao

import androidx.room.Dao
import androidx.room.Query
import app.db.DriveDb

@Dao
abstract class TagDao: BaseDao<DriveDb>() {

    /**
     * Matches against the id column; null when no row matches.
     */
    @Query("SELECT * FROM drive WHERE id = :key")
    abstract suspend fun findByKey(key: String): DriveDb?

    @Query("SELECT * FROM drive WHERE level_id IN (:ids)")
    abstract suspend fun findAllByIds(ids: List<String>): List<DriveDb>

    /**
     * Deletes the drives of the level whose id is not in ids, in one statement.
     */
    @Query("DELETE FROM drive WHERE id NOT IN (:ids) AND level_id = :levelId")
    abstract suspend fun replaceIn(ids: List<String>, levelId: String)
}
