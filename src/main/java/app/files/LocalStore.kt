package app.files

import androidx.lifecycle.LiveData
import app.tour.model.DownloadData
import java.io.File

interface LocalStore {
    fun resumeAll()
    fun isDownloaded(id: String): Boolean

    /**
     * Starts the download of [url] under [id], titled [title].
     */
    fun startDownload(id: String, title: String, url: String)
    /**
     * This is nullable, so callers must handle an id with no raw download id.
     */
    fun getRawDownloadId(id: String): String?

    fun deleteDownload(id: String)
    fun pauseDownload(id: String)
    fun clearAll()

    suspend fun loadDownloads(): List<DownloadData>
    fun observeDownloads(): LiveData<DownloadData>

    fun getDownloadedFile(id: String): File?
    fun resumeDownload(id: String)
}
