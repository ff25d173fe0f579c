/*
 * Room lookups on province rows within one country, on inherited writes; findAllByKey returns
 * every province whose country_code equals key.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Query
import app.db.ProvinceDb

@Dao
abstract class LabelDao: BaseDao<ProvinceDb>() {

    /**
     * Null unless one row matches both code and country_code.
     */
    @Query("SELECT * FROM province WHERE code = :key AND country_code = :countryKey")
    abstract suspend fun findByKey(key: String, countryKey: String): ProvinceDb?

    @Query("SELECT * FROM province WHERE country_code = :key")
    abstract suspend fun findAllByKey(key: String): List<ProvinceDb>
}
