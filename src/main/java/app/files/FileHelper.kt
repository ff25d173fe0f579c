/*
 * Declares file operations: downloads with a progress fraction, per-user photo files, content-URI
 * reading and copying, FileProvider URIs and a country-codes file.
 */
package app.files

import android.net.Uri
import app.model.video.ContentUriData
import java.io.File
import java.io.IOException

interface FileHelper {
    /**
     * Download and content reading declare IOException for callers bridging from Java.
     */
    @Throws(IOException::class)
    suspend fun downloadFile(
        fileId: String,
        fileName: String,
        onProgress: ((Float) -> Unit)?
    ): File

    fun getLatestPhoto(userId: String): File?
    fun clearUserPhotos(userId: String)

    fun getUriForFile(file: File): Uri
    @Throws(IOException::class)
    fun readFileData(uri: Uri): ContentUriData
    fun copyToFile(sourceUri: Uri, destinationFile: File)

    fun getCountryCodesFile(): File
    fun createPhotoFile(userId: String): File
}
