package app.dao

import androidx.room.Dao
import androidx.room.Query
import app.db.TourDb

@Dao
abstract class MediaFileDao : BaseDao<TourDb>() {

    @Query("SELECT * FROM TourDb")
    abstract suspend fun getAll(): List<TourDb>

    /**
     * Null when no row has this id.
     */
    @Query("SELECT * FROM TourDb WHERE id = :id")
    abstract suspend fun findById(id: String): TourDb?

    @Query("SELECT * FROM TourDb WHERE activeKeyId = :key")
    abstract suspend fun findByKey(key: String): TourDb?

    @Query("DELETE FROM TourDb WHERE id NOT IN (:ids)")
    abstract suspend fun deleteByIds(ids: List<String>)

    @Query("DELETE FROM TourDb")
    abstract suspend fun clear()

    /**
     * Deletes outdated items that aren't in the synced list
     * and upserts the synced items
     */
    open suspend fun syncAll(data: List<TourDb>) {
        val neededIds = data.map {
            it.id
        }
        // Removes rows whose id is absent from data before upserting. An empty list matches every
        // row and clears the table.
        deleteByIds(neededIds)
        upsertAll(data)
    }
}
