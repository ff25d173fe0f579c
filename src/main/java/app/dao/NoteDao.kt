package app.dao

import androidx.room.Dao
import androidx.room.Query
import app.db.DriveStatusDb

@Dao
abstract class NoteDao: BaseDao<DriveStatusDb>() {

    /**
     * A row is returned only when both driveId and ownerId match.
     */
    @Query("SELECT * FROM DriveStatusDb WHERE driveId = :field0 AND ownerId = :field1")
    abstract suspend fun findByPair(field0: String, field1: String): DriveStatusDb

    /**
     * Rows belonging to other owners are excluded even if their driveId is listed.
     */
    @Query("SELECT * FROM DriveStatusDb WHERE driveId in (:ids) AND ownerId = :owner")
    abstract suspend fun findAllByPair(ids: List<String>, owner: String): List<DriveStatusDb>
}
