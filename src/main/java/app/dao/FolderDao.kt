/*
 * Room access to t_signal rows grouped by video_id, on inherited writes.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Query
import app.db.ClipDb

@Dao
abstract class FolderDao : BaseDao<ClipDb>() {

    @Query("SELECT * FROM t_signal WHERE video_id = :owner")
    abstract suspend fun findAllByOwner(owner: String): List<ClipDb>

    /**
     * Removes every row whose video_id equals id.
     */
    @Query("DELETE FROM t_signal WHERE video_id = :id")
    abstract suspend fun deleteById(id: String)
}
