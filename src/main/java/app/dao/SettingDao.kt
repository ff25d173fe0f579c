package app.dao

import androidx.room.Dao
import androidx.room.Query
import app.db.VideoDb

@Dao
abstract class SettingDao: BaseDao<VideoDb>() {

    @Query("SELECT * FROM VideoDb WHERE id = :key")
    abstract suspend fun findByKey(key: String): VideoDb?

    @Query("DELETE FROM VideoDb WHERE id = :key")
    abstract suspend fun delete(key: String)

    /**
     * Matches and rewrites the name column, while findByKey and delete match on id.
     */
    @Query("UPDATE VideoDb SET name = :newKey WHERE name = :oldKey")
    abstract suspend fun rename(oldKey: String, newKey: String)
}
