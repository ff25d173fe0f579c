/*
 * Implements the app's file operations on app-private storage. At construction it reads the first
 * "files-path" entry from the file_paths XML resource into photosDir, and every per-user photo
 * method builds its directory from that value, so those methods depend on the init block having
 * found a path. Downloads stream an OkHttp body into a freshly recreated file while reporting
 * progress. Content URIs are read into memory or copied into files, and files are exposed through
 * FileProvider.
 */
package app.data.impl

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import app.files.FileHelper
import app.files.recreateFile
import app.model.video.ContentUriData
import com.obnevel.R
import java.io.File
import logging.Logger
import network.AuthApi
import okhttp3.ResponseBody
import org.xmlpull.v1.XmlPullParser

internal class FileHelperImpl(
    private val context: Context,
    private val unauthorizedApiReference: AuthApi
) : FileHelper {
    // Relative path of the "files-path" entry in R.xml.file_paths.
    private lateinit var photosDir: String

    /**
     * Builds the path, optionally under parent, then deletes and recreates it, so the returned
     * file exists and is empty.
     */
    private fun createFile(pathname: String, parent: File? = null): File {
        return if (parent == null) {
            File(pathname)
        } else {
            File(parent, pathname)
        }.recreateFile()
    }

    init {
        try {
            context.resources.getXml(R.xml.file_paths).use { xml ->
                while (xml.eventType != XmlPullParser.END_DOCUMENT) {
                    // Only a start tag named files-path counts. The first one carrying a path
                    // attribute wins, and break stops the scan there.
                    if (xml.eventType == XmlPullParser.START_TAG && xml.name == "files-path") {
                        val path = xml.getAttributeValue(null, "path")
                        if (path != null) {
                            photosDir = path
                            break
                        }
                    }
                    // Advancing the parser here is what moves the loop forward; skipping it would
                    // repeat the same event forever.
                    xml.next()
                }
            }
        } catch (e: Exception) {
            // A parse failure is only logged, which leaves photosDir unset.
            Logger.d(e)
        }
    }

    private fun getPhotosDirectory(userId: String): File {
        // The user id is appended with no separator, so a path of "photos/" and user "42" gives
        // filesDir/photos/42.
        val dir = File(context.filesDir, "$photosDir$userId")
        // The parent is made with mkdirs first because the mkdir below creates only the last
        // level. error() throws IllegalStateException.
        if (!dir.parentFile.exists() && !dir.parentFile.mkdirs())
            error("Could not create dir: ${dir.parentFile}")
        if (!dir.exists() && !dir.mkdir())
            error("Could not create dir: $dir")
        return dir
    }

    private fun writeResponseToFile(
        body: ResponseBody, fileName: String, onProgress: ((Float) -> Unit)?
    ): File {
        // The target is emptied before writing, so nothing from an earlier download survives.
        val file = createFile(fileName)
        try {
            val contentLength = body.contentLength()
            Logger.d("Downloading file, size: $contentLength")
            body.byteStream().use { inputStream ->
                file.outputStream().use { outputStream ->
                    val data = ByteArray(4096)
                    var totalRead = 0
                    var read = inputStream.read(data)
                    while (read != -1) {
                        outputStream.write(data, 0, read)
                        totalRead += read
                        // Fraction of bytes received, e.g. 4096 of 8192 gives 0.5. OkHttp reports
                        // -1 for an unknown length, which makes this negative.
                        val progress = totalRead.toFloat() / contentLength
                        Logger.d("Downloading file, progress: $progress, $totalRead/$contentLength")
                        onProgress?.invoke(progress)
                        read = inputStream.read(data)
                    }
                    outputStream.flush()
                    Logger.d("File saved successfully!")
                }
            }
        } catch (e: Exception) {
            Logger.d("Failed to save the file!")
            // Rethrown after logging so the caller sees the failure; the partly written file is
            // left on disk.
            throw e
        }
        return file
    }

    override suspend fun downloadFile(
        fileId: String, fileName: String, onProgress: ((Float) -> Unit)?
    ): File = writeResponseToFile(unauthorizedApiReference.downloadUrl(fileId), fileName, onProgress)

    /**
     * FileProvider throws IllegalArgumentException when the file is outside the paths its provider
     * configuration declares.
     */
    override fun getUriForFile(file: File): Uri =
        FileProvider.getUriForFile(context, "com.obnevel.fileprovider", file)

    override fun readFileData(uri: Uri): ContentUriData {
        // The whole stream is read into memory. The name comes from the last path segment and the
        // MIME type from the resolver; a null stream or null type throws via !!.
        return context.contentResolver.openInputStream(uri)!!.use { stream ->
            ContentUriData(
                uri.pathSegments.last(),
                stream.readBytes(),
                context.contentResolver.getType(uri)!!
            )
        }
    }

    override fun getLatestPhoto(
        userId: String,
    ): File? {
        // Picks the most recently modified entry; it is null for an empty directory or when
        // listing fails.
        return getPhotosDirectory(userId).listFiles()?.maxByOrNull { it.lastModified() }
    }

    override fun clearUserPhotos(userId: String) {
        // Removes the user directory itself too; the next photo call recreates it.
        getPhotosDirectory(userId).deleteRecursively()
    }

    override fun copyToFile(sourceUri: Uri, destinationFile: File) {
        try {
            // Copies in 4096-byte chunks; opening the output stream truncates any existing
            // destination content.
            context.contentResolver.openInputStream(sourceUri)!!.use { inputStream ->
                destinationFile.outputStream().use { outputStream ->
                    val data = ByteArray(4096)
                    var read = inputStream.read(data)
                    while (read != -1) {
                        outputStream.write(data, 0, read)
                        read = inputStream.read(data)
                    }
                    outputStream.flush()
                    Logger.d("File saved successfully!")
                }
            }
        } catch (e: Exception) {
            Logger.d("Failed to save the file!")
            throw e
        }
    }

    /**
     * Only a fixed location in the cache directory; nothing here creates or fills it.
     */
    private val countryCodesFile = File(context.cacheDir, "countryCodes.json")

    override fun getCountryCodesFile(): File = countryCodesFile

    override fun createPhotoFile(userId: String): File {
        // The timestamp keeps names distinct between calls; the file is only named here, not
        // created.
        return File(getPhotosDirectory(userId), "photo_${System.currentTimeMillis()}.jpg")
    }
}
