package app.dao

import androidx.room.Dao
import androidx.room.Query
import app.db.CountryDb

@Dao
abstract class CategoryDao : BaseDao<CountryDb>() {

    @Query("SELECT * FROM country")
    abstract suspend fun getAll(): List<CountryDb>

    /**
     * Matches the name argument against the code column; null when no row has this code.
     */
    @Query("SELECT * FROM country WHERE code = :name")
    abstract suspend fun findByName(name: String): CountryDb?

    @Query("SELECT * FROM country LIMIT 1")
    abstract suspend fun getFirst(): CountryDb?

    @Query("DELETE FROM country")
    abstract suspend fun clear()
}
