package app.dao

import androidx.room.Dao
import androidx.room.Query
import app.db.ProvinceDb

@Dao
abstract class LabelDao: BaseDao<ProvinceDb>() {

    /**
     * Null unless one row matches both name and countryId.
     */
    @Query("SELECT * FROM ProvinceDb WHERE name = :key AND countryId = :countryKey")
    abstract suspend fun findByPair(key: String, countryKey: String): ProvinceDb?

    @Query("SELECT * FROM ProvinceDb WHERE countryId = :key")
    abstract suspend fun findAllByKey(key: String): List<ProvinceDb>
}
