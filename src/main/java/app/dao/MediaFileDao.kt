package app.dao

import androidx.room.Dao
import androidx.room.Query
import app.db.TourDb

@Dao
abstract class MediaFileDao : BaseDao<TourDb>() {

    @Query("SELECT * FROM tour")
    abstract suspend fun getAll(): List<TourDb>

    /**
     * The tour of the level with this id; null when no level has this id.
     */
    @Query("SELECT * FROM tour WHERE id = (SELECT tour_id FROM level WHERE id = :id LIMIT 1)")
    abstract suspend fun findById(id: String): TourDb?

    /**
     * Null when no row has this id.
     */
    @Query("SELECT * FROM tour WHERE id = :key")
    abstract suspend fun findByKey(key: String): TourDb?

    @Query("DELETE FROM tour WHERE id NOT IN (:ids)")
    abstract suspend fun deleteByIds(ids: List<String>)

    @Query("DELETE FROM tour")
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
