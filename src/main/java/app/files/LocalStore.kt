package app.files

import androidx.lifecycle.LiveData
import app.tour.model.DownloadData
import java.io.File

interface LocalStore {
    fun reset()
    fun hasUser(id: String): Boolean

    /**
     * Starts the download of [url] under [id], titled [title].
     */
    fun saveUser(id: String, title: String, url: String)
    /**
     * This is nullable, so callers must handle a user with no stored session key.
     */
    fun getSessionKey(userId: String): String?

    fun removeUser(userId: String)
    fun clearUserFiles(userId: String)
    fun clearAll()

    suspend fun loadUsers(): List<DownloadData>
    fun observeCurrentUser(): LiveData<DownloadData>

    fun getUserFile(id: String): File?
    fun deleteUserData(userId: String)
}
