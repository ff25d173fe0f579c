package app.dao

import androidx.room.Dao
import androidx.room.Query
import app.db.LevelDb

@Dao
abstract class ShareDao : BaseDao<LevelDb>() {

    /**
     * Same query as findAllByKey; returns the first row read, or null when none match.
     */
    @Query("SELECT * FROM LevelDb WHERE keyImageUrl = :key")
    abstract suspend fun findByKey(key: String): LevelDb?

    @Query("SELECT * FROM LevelDb WHERE keyImageUrl = :key")
    abstract suspend fun findAllByKey(key: String): List<LevelDb?>

    /**
     * Writes key into name for rows whose id is in ids.
     */
    @Query("UPDATE LevelDb SET name = :key WHERE id IN (:ids)")
    abstract suspend fun replaceIn(ids: List<String>, key: String)
}
