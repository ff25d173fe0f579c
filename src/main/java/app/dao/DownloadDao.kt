/*
 * Room access to full_drive_result rows keyed by user_id: list or delete all rows of one user, and
 * insert one row.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.DriveSessionDb

@Dao
abstract class DownloadDao {

    @Query("SELECT * FROM full_drive_result WHERE user_id = :key")
    abstract suspend fun findAllByKey(key: String): List<DriveSessionDb>

    /**
     * REPLACE overwrites a conflicting row instead of ignoring it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(data: DriveSessionDb): Long

    @Query("DELETE FROM full_drive_result WHERE user_id = :key")
    abstract suspend fun deleteByKey(key: String)
}
