package app.files

import androidx.lifecycle.LiveData
import app.tour.model.DownloadData
import java.io.File

interface LocalStore {
    fun reset()
    fun hasUser(userId: String?): Boolean

    /**
     * Only userId and sessionKey are required; the name may be null.
     */
    fun saveUser(userId: String, sessionKey: String, name: String?)
    /**
     * This is nullable, so callers must handle a user with no stored session key.
     */
    fun getSessionKey(userId: String): String?

    fun removeUser(userId: String)
    fun clearUserFiles(userId: String)
    fun clearAll()

    suspend fun loadUsers(): List<DownloadData>
    fun observeCurrentUser(): LiveData<DownloadData?>

    fun getUserFile(userId: String): File
    fun deleteUserData(userId: String)
}
