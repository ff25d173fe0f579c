/*
 * Generic Room writes that ignore conflicts, plus upserts that retry as an update each row whose
 * insert returned -1.
 */
package app.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update
import logging.Logger

abstract class BaseDao<T> {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insert(data: T): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertAll(data: List<T>): List<Long>

    @Update(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun update(data: T): Int

    @Update(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun updateAll(data: List<T>): Int

    open suspend fun upsert(data: T) {
        if (insert(data) == -1L) {
            val rowsUpdated = update(data)
            Logger.d("upsert: affected rows: $rowsUpdated")
        }
    }

    open suspend fun upsertAll(data: List<T>) {
        val insertResult = insertAll(data)
        // Row ids line up with data by index, so results [5, -1] send only data[1] to updateAll.
        val itemsToUpdate = insertResult.indices
            .filter { insertResult[it] == -1L }
            .map {
                data[it]
            }
        // Skips the update call when every row was new.
        if (itemsToUpdate.isEmpty()) return
        updateAll(itemsToUpdate)
    }
}
