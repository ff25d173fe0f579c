package app.dao

import androidx.room.Dao
import androidx.room.Query
import app.db.CritItemDb

@Dao
abstract class PlaylistDao : BaseDao<CritItemDb>() {

    @Query("SELECT * FROM CritItemDb WHERE parentId = :parent")
    abstract suspend fun findAllByParent(parent: String): List<CritItemDb>

    /**
     * Moves all listed ids in one statement; ids without a row are skipped.
     */
    @Query("UPDATE CritItemDb SET parentId = :parentId WHERE id IN (:ids)")
    abstract suspend fun moveAll(ids: List<String>, parentId: String)
}
