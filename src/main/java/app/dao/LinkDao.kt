/*
 * Room access to crit_item_stat rows: bulk reads by full_drive_result id and bulk inserts.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.CritItemStatDb

@Dao
abstract class LinkDao {

    @Query("SELECT * FROM crit_item_stat WHERE full_drive_result_id IN (:ids)")
    abstract suspend fun getByIds(ids: List<Long>): List<CritItemStatDb>

    /**
     * Conflicting rows are skipped and report -1 at their index.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertAll(statistics: List<CritItemStatDb>): List<Long>
}
