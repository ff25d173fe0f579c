/*
 * Stand-in for the novoda download manager library (not served by any registry): the members the app
 * calls, doing the real work. Each batch holds one file, downloaded over HTTP on a worker thread into
 * the storage root, resumable with a Range request; status changes reach the callbacks on the
 * manager's handler and are shown as notifications through the app's NotificationCustomizer.
 */
package com.novoda.downloadmanager

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Handler
import androidx.core.app.NotificationCompat
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class DownloadBatchId internal constructor(private val id: String) {
    fun rawId(): String = id
    override fun equals(other: Any?) = other is DownloadBatchId && other.id == id
    override fun hashCode() = id.hashCode()
}

object DownloadBatchIdCreator {
    @JvmStatic
    fun createSanitizedFrom(value: String) = DownloadBatchId(value.replace(Regex("[^A-Za-z0-9_.-]"), "_"))
}

class DownloadFileId internal constructor(private val id: String) {
    fun rawId(): String = id
    override fun equals(other: Any?) = other is DownloadFileId && other.id == id
    override fun hashCode() = id.hashCode()
}

object DownloadFileIdCreator {
    @JvmStatic
    fun createFrom(value: String) = DownloadFileId(value)
}

class DownloadBatchTitle internal constructor(private val title: String) {
    fun asString(): String = title
}

class StorageRoot internal constructor(val dir: File) {
    fun path(): String = dir.absolutePath
}

object StorageRootFactory {
    @JvmStatic
    fun createPrimaryStorageDownloadsDirectoryRoot(context: Context) =
        StorageRoot(File(context.getExternalFilesDir(null) ?: context.filesDir, "downloads"))
}

class FilePath internal constructor(private val file: File) {
    fun path(): String = file.absolutePath
}

class Batch internal constructor(
    val storageRoot: StorageRoot,
    val downloadBatchId: DownloadBatchId,
    val title: String,
    val url: String,
    val fileId: DownloadFileId
) {
    class Builder internal constructor(private val root: StorageRoot, private val id: DownloadBatchId, private val title: String) {
        private var url = ""
        private var fileId: DownloadFileId? = null
        fun downloadFrom(url: String) = apply { this.url = url }
        fun withIdentifier(fileId: DownloadFileId) = apply { this.fileId = fileId }
        /**
         * Here apply returns the same builder and a later downloadFrom overwrites the URL, so a
         * batch holds one file; in the library, each downloadFrom starts a new file and apply
         * returns to the batch builder, so a batch can hold several files.
         */
        fun apply() = this
        fun build() = Batch(root, id, title, url, fileId ?: DownloadFileIdCreator.createFrom(url))
    }

    companion object {
        @JvmStatic
        fun with(storageRoot: StorageRoot, downloadBatchId: DownloadBatchId, title: String) =
            Builder(storageRoot, downloadBatchId, title)
    }
}

class DownloadError internal constructor(private val type: Type, private val message: String) {
    enum class Type {
        FILE_CANNOT_BE_CREATED_LOCALLY_INSUFFICIENT_FREE_SPACE,
        FILE_CANNOT_BE_WRITTEN,
        NETWORK_ERROR_CANNOT_DOWNLOAD_FILE,
        UNKNOWN_TOTAL_FILE_SIZE
    }

    fun type(): Type = type
    fun message(): String = message
}

/** The state of one batch at one moment: callbacks get a snapshot. */
class DownloadBatchStatus internal constructor(
    private val id: DownloadBatchId,
    private val title: DownloadBatchTitle,
    private val status: Status,
    private val downloaded: Long,
    private val total: Long,
    private val error: DownloadError?
) {
    enum class Status { QUEUED, DOWNLOADING, PAUSED, ERROR, DELETING, DELETED, DOWNLOADED, WAITING_FOR_NETWORK, UNKNOWN }

    fun getDownloadBatchId() = id
    fun getDownloadBatchTitle() = title
    fun status(): Status = status
    fun bytesDownloaded(): Long = downloaded
    fun bytesTotalSize(): Long = total
    fun percentageDownloaded(): Int = if (total > 0) (downloaded * 100 / total).toInt() else 0
    fun downloadError(): DownloadError = error!!
}

class DownloadFileStatus internal constructor(private val status: Status, private val file: File) {
    enum class Status { QUEUED, DOWNLOADING, PAUSED, ERROR, DELETED, DOWNLOADED, WAITING_FOR_NETWORK }

    fun status(): Status = status
    fun localFilePath() = FilePath(file)
}

fun interface DownloadBatchStatusCallback {
    fun onUpdate(downloadBatchStatus: DownloadBatchStatus)
}

fun interface AllBatchStatusesCallback {
    fun onReceived(downloadBatchStatuses: MutableList<DownloadBatchStatus>)
}

interface LogHandle {
    fun v(vararg message: Any)
    fun i(vararg message: Any)
    fun d(vararg message: Any)
    fun w(vararg message: Any)
    fun e(throwable: Throwable, vararg message: Any)
}

interface NotificationCustomizer<T> {
    enum class NotificationDisplayState { SINGLE_PERSISTENT_NOTIFICATION, STACK_NOTIFICATION_DISMISSIBLE, HIDDEN_NOTIFICATION }

    fun notificationDisplayState(payload: T): NotificationDisplayState
    fun customNotificationFrom(builder: NotificationCompat.Builder, payload: T): android.app.Notification
}

class DownloadManagerBuilder private constructor(
    private val context: Context,
    private val handler: Handler,
    private val notificationIcon: Int
) {
    private var logHandle: LogHandle? = null
    private var customizer: NotificationCustomizer<DownloadBatchStatus>? = null

    fun withLogHandle(logHandle: LogHandle) = apply { this.logHandle = logHandle }

    fun withNotification(customizer: NotificationCustomizer<DownloadBatchStatus>) = apply { this.customizer = customizer }

    fun build() = DownloadManager(context.applicationContext, handler, notificationIcon, logHandle, customizer)

    companion object {
        @JvmStatic
        fun newInstance(context: Context, handler: Handler, notificationIcon: Int) =
            DownloadManagerBuilder(context, handler, notificationIcon)
    }
}

class DownloadManager internal constructor(
    private val context: Context,
    private val handler: Handler,
    private val notificationIcon: Int,
    private val log: LogHandle?,
    private val customizer: NotificationCustomizer<DownloadBatchStatus>?
) {
    private class Job(val batch: Batch, val file: File) {
        @Volatile var status = DownloadBatchStatus.Status.QUEUED
        @Volatile var downloaded = file.length()
        @Volatile var total = -1L
        @Volatile var error: DownloadError? = null
        @Volatile var stop = false
    }

    private val jobs = ConcurrentHashMap<DownloadBatchId, Job>()
    private val callbacks = mutableListOf<DownloadBatchStatusCallback>()
    private val executor: ExecutorService = Executors.newFixedThreadPool(2) { r -> Thread(r, "downloads").apply { isDaemon = true } }

    fun addDownloadBatchCallback(callback: DownloadBatchStatusCallback) {
        synchronized(callbacks) { callbacks += callback }
    }

    fun download(batch: Batch) {
        val dir = File(batch.storageRoot.dir, batch.downloadBatchId.rawId())
        val name = batch.url.substringAfterLast('/').substringBefore('?').ifEmpty { "file" }
        val existing = jobs[batch.downloadBatchId]
        if (existing != null && existing.status != DownloadBatchStatus.Status.DELETED) return
        val job = Job(batch, File(dir, name))
        jobs[batch.downloadBatchId] = job
        start(job)
    }

    fun pause(id: DownloadBatchId) {
        val job = jobs[id] ?: return
        if (job.status == DownloadBatchStatus.Status.QUEUED || job.status == DownloadBatchStatus.Status.DOWNLOADING) {
            job.stop = true
            update(job, DownloadBatchStatus.Status.PAUSED)
        }
    }

    fun resume(id: DownloadBatchId) {
        val job = jobs[id] ?: return
        if (job.status == DownloadBatchStatus.Status.PAUSED || job.status == DownloadBatchStatus.Status.ERROR) start(job)
    }

    fun delete(id: DownloadBatchId) {
        val job = jobs.remove(id) ?: return
        job.stop = true
        update(job, DownloadBatchStatus.Status.DELETING)
        job.file.parentFile?.deleteRecursively()
        update(job, DownloadBatchStatus.Status.DELETED)
    }

    fun getAllDownloadBatchStatuses(): MutableList<DownloadBatchStatus> = jobs.values.map { it.snapshot() }.toMutableList()

    fun getAllDownloadBatchStatuses(callback: AllBatchStatusesCallback) {
        val statuses = getAllDownloadBatchStatuses()
        handler.post { callback.onReceived(statuses) }
    }

    fun getDownloadFileStatusWithMatching(batchId: DownloadBatchId, fileId: DownloadFileId): DownloadFileStatus? {
        val job = jobs[batchId]?.takeIf { it.batch.fileId == fileId } ?: return null
        val status = when (job.status) {
            DownloadBatchStatus.Status.DOWNLOADED -> DownloadFileStatus.Status.DOWNLOADED
            DownloadBatchStatus.Status.DOWNLOADING -> DownloadFileStatus.Status.DOWNLOADING
            DownloadBatchStatus.Status.PAUSED -> DownloadFileStatus.Status.PAUSED
            DownloadBatchStatus.Status.ERROR -> DownloadFileStatus.Status.ERROR
            DownloadBatchStatus.Status.WAITING_FOR_NETWORK -> DownloadFileStatus.Status.WAITING_FOR_NETWORK
            DownloadBatchStatus.Status.QUEUED, DownloadBatchStatus.Status.UNKNOWN -> DownloadFileStatus.Status.QUEUED
            DownloadBatchStatus.Status.DELETING, DownloadBatchStatus.Status.DELETED -> DownloadFileStatus.Status.DELETED
        }
        return DownloadFileStatus(status, job.file)
    }

    private fun start(job: Job) {
        job.stop = false
        job.error = null
        update(job, DownloadBatchStatus.Status.QUEUED)
        executor.execute { run(job) }
    }

    private fun run(job: Job) {
        try {
            job.file.parentFile?.mkdirs()
            val connection = URL(job.batch.url).openConnection() as HttpURLConnection
            val offset = job.file.length()
            if (offset > 0) connection.setRequestProperty("Range", "bytes=$offset-")
            val code = connection.responseCode
            if (code !in 200..299) throw IOException("HTTP $code for ${job.batch.url}")
            val append = code == HttpURLConnection.HTTP_PARTIAL
            job.downloaded = if (append) offset else 0
            job.total = if (connection.contentLengthLong >= 0) job.downloaded + connection.contentLengthLong else -1
            log?.d("Downloading", job.batch.url, "from", job.downloaded)
            update(job, DownloadBatchStatus.Status.DOWNLOADING)
            connection.inputStream.use { input ->
                FileOutputStream(job.file, append).use { output ->
                    val buffer = ByteArray(64 * 1024)
                    var lastPercent = -1
                    while (!job.stop) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        job.downloaded += read
                        val percent = job.snapshot().percentageDownloaded()
                        if (percent != lastPercent) {
                            lastPercent = percent
                            update(job, DownloadBatchStatus.Status.DOWNLOADING)
                        }
                    }
                }
            }
            if (!job.stop) {
                job.total = job.downloaded
                update(job, DownloadBatchStatus.Status.DOWNLOADED)
            }
        } catch (e: IOException) {
            if (job.stop) return
            log?.e(e, "Download failed", job.batch.url)
            val type = if (e.message?.contains("ENOSPC") == true) DownloadError.Type.FILE_CANNOT_BE_CREATED_LOCALLY_INSUFFICIENT_FREE_SPACE
            else if (job.file.parentFile?.canWrite() == false) DownloadError.Type.FILE_CANNOT_BE_WRITTEN
            else DownloadError.Type.NETWORK_ERROR_CANNOT_DOWNLOAD_FILE
            job.error = DownloadError(type, e.message ?: type.name)
            update(job, DownloadBatchStatus.Status.ERROR)
        }
    }

    private fun Job.snapshot() = DownloadBatchStatus(
        batch.downloadBatchId, DownloadBatchTitle(batch.title), status, downloaded, total, error
    )

    private fun update(job: Job, status: DownloadBatchStatus.Status) {
        job.status = status
        val snapshot = job.snapshot()
        handler.post {
            synchronized(callbacks) { callbacks.toList() }.forEach { it.onUpdate(snapshot) }
            notify(snapshot)
        }
    }

    private fun notify(status: DownloadBatchStatus) {
        val customizer = customizer ?: return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val tag = status.getDownloadBatchId().rawId()
        val state = customizer.notificationDisplayState(status)
        if (state == NotificationCustomizer.NotificationDisplayState.HIDDEN_NOTIFICATION) {
            manager.cancel(tag, NOTIFICATION_ID)
            return
        }
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL, "Downloads", NotificationManager.IMPORTANCE_LOW))
        }
        val builder = NotificationCompat.Builder(context, CHANNEL).setSmallIcon(notificationIcon)
            .setOngoing(state == NotificationCustomizer.NotificationDisplayState.SINGLE_PERSISTENT_NOTIFICATION)
        manager.notify(tag, NOTIFICATION_ID, customizer.customNotificationFrom(builder, status))
    }

    private companion object {
        const val CHANNEL = "downloads"
        const val NOTIFICATION_ID = 1
    }
}
