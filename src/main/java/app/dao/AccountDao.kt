/*
 * Room access to the user table on inherited writes; findByName matches its argument against the
 * id column.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Query
import app.db.UserDb

@Dao
abstract class AccountDao: BaseDao<UserDb>() {

    @Query("DELETE FROM user")
    abstract suspend fun clear()

    @Query("SELECT * FROM user WHERE id = :name")
    abstract suspend fun findByName(name: String): UserDb?
}
