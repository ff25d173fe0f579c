package app.dao

import androidx.room.Dao
import androidx.room.Query
import app.db.ClipDb

@Dao
abstract class FolderDao : BaseDao<ClipDb>() {

    /**
     * Returns an empty list, not null, when the owner has no rows.
     */
    @Query("SELECT * FROM ClipDb WHERE ownerId = :owner")
    abstract suspend fun findAllByOwner(owner: String): List<ClipDb>

    @Query("DELETE FROM ClipDb WHERE id = :id")
    abstract suspend fun deleteById(id: String)
}
