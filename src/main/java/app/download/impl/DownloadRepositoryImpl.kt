/*
 * Implements LocalStore on top of a download manager library. A single manager is built with
 * main-looper callbacks, a logger adapter and the custom notification factory. Callers use plain
 * string ids to start, pause, resume and delete downloads, and to find finished files on primary
 * storage. Each string id is sanitized into a batch id and, through its raw form, into a file id,
 * so every lookup must use the same conversions as startDownload. Batch status callbacks are
 * mapped to DownloadData and pushed into the LiveData returned by observeDownloads. loadDownloads
 * and the bulk clear and resume calls each fetch all batch statuses from the manager.
 */
package app.download.impl

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.files.LocalStore
import app.livedata.setValueSafely
import app.tour.model.DownloadData
import app.tour.model.DownloadStatus
import com.obnevel.app.data.enitities.exceptions.DownloadException
import com.novoda.downloadmanager.Batch
import com.novoda.downloadmanager.DownloadFileId
import com.novoda.downloadmanager.LogHandle
import com.novoda.downloadmanager.DownloadFileIdCreator
import com.novoda.downloadmanager.StorageRoot
import com.novoda.downloadmanager.DownloadFileStatus
import com.novoda.downloadmanager.StorageRootFactory
import com.novoda.downloadmanager.DownloadManager
import com.novoda.downloadmanager.DownloadManagerBuilder
import com.novoda.downloadmanager.DownloadBatchId
import com.novoda.downloadmanager.DownloadBatchIdCreator
import com.novoda.downloadmanager.DownloadBatchStatus
import com.novoda.downloadmanager.DownloadBatchStatus.Status.DELETED
import com.novoda.downloadmanager.DownloadBatchStatus.Status.DELETING
import com.novoda.downloadmanager.DownloadBatchStatus.Status.DOWNLOADED
import com.novoda.downloadmanager.DownloadBatchStatus.Status.DOWNLOADING
import com.novoda.downloadmanager.DownloadBatchStatus.Status.ERROR
import com.novoda.downloadmanager.DownloadBatchStatus.Status.PAUSED
import com.novoda.downloadmanager.DownloadBatchStatus.Status.QUEUED
import com.novoda.downloadmanager.DownloadBatchStatus.Status.UNKNOWN
import com.novoda.downloadmanager.DownloadBatchStatus.Status.WAITING_FOR_NETWORK
import com.novoda.downloadmanager.DownloadBatchStatusCallback
import logging.Logger
import java.io.File

class DownloadRepositoryImpl(context: Context) : LocalStore {

    /**
     * Written only by the batch callback through setValueSafely. Callers get just the read-only
     * statuses view.
     */
    private val statusesMutable = MutableLiveData<DownloadData>()
    private val statuses: LiveData<DownloadData> = statusesMutable
    /**
     * Registered with the manager in init. It forwards every batch status change to
     * postDownloadStatus.
     */
    private val listener = DownloadBatchStatusCallback { download ->
        postDownloadStatus(download)
    }

    private val downloadManager: DownloadManager

    /**
     * The primary-storage downloads root that startDownload passes to each Batch it builds.
     */
    private val downloadSettings: StorageRoot

    /**
     * Adapts the library's log calls to the app Logger. joinToString joins the vararg parts with
     * its default comma-and-space separator.
     */
    private class DownloadLogger : LogHandle {
        override fun v(vararg message: Any) {
            Logger.v(message.joinToString())
        }

        override fun i(vararg message: Any) {
            Logger.i(message.joinToString())
        }

        override fun d(vararg message: Any) {
            Logger.d(message.joinToString())
        }

        override fun w(vararg message: Any) {
            Logger.w(message.joinToString())
        }

        override fun e(throwable: Throwable, vararg message: Any) {
            Logger.e(throwable, message.joinToString())
        }

    }

    init {
        // The manager delivers callbacks on a Handler for the main looper, and is given the
        // launcher icon, the logger adapter and the notification factory.
        downloadManager = DownloadManagerBuilder.newInstance(
            context,
            Handler(Looper.getMainLooper()),
            com.obnevel.R.mipmap.ic_launcher
        ).withLogHandle(DownloadLogger()).withNotification(
            DownloadNotificationFactory(context.resources)
        ).build()

        // Because the listener is registered during construction, status changes reach
        // statusesMutable for as long as this instance exists.
        downloadManager.addDownloadBatchCallback(listener)
        downloadSettings = StorageRootFactory.createPrimaryStorageDownloadsDirectoryRoot(context)
    }

    private fun postDownloadStatus(download: DownloadBatchStatus) {
        statusesMutable.setValueSafely(download.toDownloadItem())
    }

    override suspend fun loadDownloads(): List<DownloadData> {
        return downloadManager.getAllDownloadBatchStatuses().map { it.toDownloadItem() }
    }

    override fun getRawDownloadId(id: String): String {
        // DownloadData reports this raw sanitized form, not the caller's original string, so
        // observers should compare ids after passing them through here.
        return id.toDownloadId().rawId()
    }

    /**
     * Only unfinished downloads go through deleteDownload's manager call: queued, downloading, paused,
     * waiting for network and unknown. Downloaded, errored and deleted ones stay.
     */
    override fun clearAll() {
        // Uses the callback overload, so the filtering and deletion run inside the manager's
        // callback.
        downloadManager.getAllDownloadBatchStatuses { downloadInfoList ->
            deleteUnfinished(downloadInfoList)
        }
    }


    override fun startDownload(
        id: String,
        title: String,
        url: String
    ) {
        // The batch id and the file identifier come from the same id, which is what lets findBatch
        // match this file later. The argument-less apply() is the builder's method, not Kotlin's
        // scope function.
        val request = Batch.with(
            downloadSettings,
            id.toDownloadId(),
            title
        ).downloadFrom(url).withIdentifier(id.toDownloadIdentifier()).apply().build()
        downloadManager.download(request)
    }

    override fun getDownloadedFile(id: String): File? {
        val batch = id.findBatch()

        // The result is null unless a batch matched, it has a local path, and that file exists on
        // disk.
        val path: String = batch?.localFilePath()?.path() ?: ""
        return File(path).takeIf { it.exists() }
    }

    override fun pauseDownload(
        id: String
    ) {
        downloadManager.pause(id.toDownloadId())
    }

    /**
     * True only when a matching file status is DOWNLOADED. An unmatched id compares null to
     * DOWNLOADED and gives false.
     */
    override fun isDownloaded(id: String): Boolean = id
        .findBatch()
        ?.status() == DownloadFileStatus.Status.DOWNLOADED

    /**
     * Unlike clearAll, resumeAll applies resumeDownload's manager call to every download, whatever its
     * status.
     */
    override fun resumeAll() {
        downloadManager.getAllDownloadBatchStatuses { downloadInfoList ->
            resumeEach(downloadInfoList)
        }
    }

    override fun resumeDownload(id: String) {
        downloadManager.resume(id.toDownloadId())
    }

    override fun deleteDownload(id: String) {
        downloadManager.delete(id.toDownloadId())
    }

    override fun observeDownloads(): LiveData<DownloadData> = statuses

    /**
     * Every manager call in this class passes its id through this sanitizing conversion.
     */
    private fun String.toDownloadId(): DownloadBatchId = DownloadBatchIdCreator.createSanitizedFrom(this)

    /**
     * Built from getRawDownloadId, so startDownload and findBatch use matching identifiers for one id.
     */
    private fun String.toDownloadIdentifier(): DownloadFileId = DownloadFileIdCreator.createFrom(getRawDownloadId(this))

    /**
     * Uses the batch's raw id, so the emitted id equals getRawDownloadId of the original.
     */
    private fun DownloadBatchStatus.toDownloadItem(): DownloadData {
        return DownloadData(getDownloadBatchId().rawId(), this.toDownloadState())
    }

    private fun DownloadBatchStatus.toDownloadState(): DownloadStatus {
        return when (status()) {
            // Deleting, deleted, unknown and a missing status all read as not started. Error keeps
            // the percentage reached alongside the exception. Queued, paused and waiting count as
            // in progress, so a 42 percent download becomes InProgress(42.0f).
            DELETING, DELETED, null, UNKNOWN -> DownloadStatus.NotStarted
            ERROR -> DownloadStatus.Failed(DownloadException(downloadError()), percentageDownloaded().toFloat())
            QUEUED, PAUSED, DOWNLOADING, WAITING_FOR_NETWORK -> DownloadStatus.InProgress(percentageDownloaded().toFloat())
            DOWNLOADED -> DownloadStatus.Completed
        }
    }

    private fun deleteUnfinished(downloads: MutableList<DownloadBatchStatus>) {
        downloads.filter {
            listOf(
                QUEUED,
                DOWNLOADING,
                PAUSED,
                WAITING_FOR_NETWORK,
                UNKNOWN
            ).contains(it.status())
        }.forEach {
            downloadManager.delete(it.getDownloadBatchId())
        }
    }

    private fun resumeEach(downloads: MutableList<DownloadBatchStatus>) {
        downloads.forEach {
            downloadManager.resume(it.getDownloadBatchId())
        }
    }

    /**
     * Null when the manager has no file for this pair of batch id and file id. Both ids are
     * derived from the same string.
     */
    private fun String.findBatch(): DownloadFileStatus? =
        downloadManager.getDownloadFileStatusWithMatching(
            toDownloadId(),
            toDownloadIdentifier()
        )
}
