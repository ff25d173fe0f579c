package app.dao

import androidx.room.Dao
import androidx.room.Query
import app.db.CountryDb

@Dao
abstract class CategoryDao : BaseDao<CountryDb>() {

    @Query("SELECT * FROM CountryDb")
    abstract suspend fun getAll(): List<CountryDb>

    /**
     * Null when no row has this name. With several matches, only the first row read is returned.
     */
    @Query("SELECT * FROM CountryDb WHERE name = :name")
    abstract suspend fun findByName(name: String): CountryDb?

    @Query("SELECT * FROM CountryDb LIMIT 1")
    abstract suspend fun getFirst(): CountryDb?

    @Query("DELETE FROM CountryDb")
    abstract suspend fun clear()
}
