package app.dao

import androidx.room.Dao
import androidx.room.Query
import app.db.DriveStatusDb

@Dao
abstract class NoteDao: BaseDao<DriveStatusDb>() {

    /**
     * A row is returned only when both drive_id and user_id match; null otherwise.
     */
    @Query("SELECT * FROM drive_result WHERE drive_id = :field0 AND user_id = :field1")
    abstract suspend fun findByPair(field0: String, field1: String): DriveStatusDb?

    /**
     * Rows belonging to other users are excluded even if their drive_id is listed.
     */
    @Query("SELECT * FROM drive_result WHERE drive_id IN (:ids) AND user_id = :owner")
    abstract suspend fun findAllByPair(ids: List<String>, owner: String): List<DriveStatusDb>
}
