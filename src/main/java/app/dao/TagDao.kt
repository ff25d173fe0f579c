package app.dao

import androidx.room.Dao
import androidx.room.Query
import app.db.DriveDb

@Dao
abstract class TagDao: BaseDao<DriveDb>() {

    /**
     * Matches against the name column; null when no row matches.
     */
    @Query("SELECT * FROM DriveDb WHERE name = :key")
    abstract suspend fun findByKey(key: String): DriveDb?

    @Query("SELECT * FROM DriveDb WHERE name in (:ids)")
    abstract suspend fun findAllByIds(ids: List<String>): List<DriveDb?>

    /**
     * Sets parentName for every row whose name is in ids, in one statement.
     */
    @Query("UPDATE DriveDb SET parentName = :key WHERE name IN (:ids)")
    abstract suspend fun replaceIn(ids: List<String>, key: String)
}
