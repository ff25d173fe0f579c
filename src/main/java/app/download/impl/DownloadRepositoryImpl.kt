package app.download.impl

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.d0_2
import app.files.LocalStore
import app.livedata.setValueSafely
import app.tour.model.DownloadData
import app.tour.model.DownloadStatus
import com.obnevel.app.data.enitities.exceptions.DownloadException
import com.novoda.downloadmanager.d_2
import com.novoda.downloadmanager.g0_2
import com.novoda.downloadmanager.g3_2
import com.novoda.downloadmanager.h0_2
import com.novoda.downloadmanager.h4_2
import com.novoda.downloadmanager.i0_2
import com.novoda.downloadmanager.i4_2
import com.novoda.downloadmanager.j0_2
import com.novoda.downloadmanager.l0_2
import com.novoda.downloadmanager.r_2
import com.novoda.downloadmanager.s_2
import com.novoda.downloadmanager.w_2
import com.novoda.downloadmanager.w_2.a_2.DELETED
import com.novoda.downloadmanager.w_2.a_2.DELETING
import com.novoda.downloadmanager.w_2.a_2.DOWNLOADED
import com.novoda.downloadmanager.w_2.a_2.DOWNLOADING
import com.novoda.downloadmanager.w_2.a_2.ERROR
import com.novoda.downloadmanager.w_2.a_2.PAUSED
import com.novoda.downloadmanager.w_2.a_2.QUEUED
import com.novoda.downloadmanager.w_2.a_2.UNKNOWN
import com.novoda.downloadmanager.w_2.a_2.WAITING_FOR_NETWORK
import com.novoda.downloadmanager.x_2
import hj.a_2
import java.io.File

/**
 * Keeps one download per id and pushes every status change into a single LiveData stream.
 */
class DownloadRepositoryImpl(context: Context) : LocalStore {

    private val statusesMutable = d0_2<DownloadData>()
    private val statuses: LiveData<DownloadData> = statusesMutable
    /**
     * Each status callback from the manager is mapped to DownloadData and posted to
     * statusesMutable.
     */
    private val listener = x_2 { download ->
        postDownloadStatus(download)
    }

    private val downloadManager: j0_2

    private val downloadSettings: h4_2

    private class DownloadLogger : g3_2 {
        override fun a(vararg message: Any) {
            a_2.a.n(message.joinToString())
        }

        override fun b(vararg message: Any) {
            a_2.a.a(message.joinToString())
        }

        override fun c(vararg message: Any) {
            a_2.a.o(message.joinToString())
        }

        override fun d(vararg message: Any) {
            a_2.a.o(message.joinToString())
        }

        override fun e(throwable: Throwable, vararg message: Any) {
            a_2.a.q(throwable, message.joinToString())
        }

    }

    init {
        // The manager gets a Handler on the main looper, the launcher icon, the logger and the
        // notification factory.
        downloadManager = l0_2.i(
            context,
            Handler(Looper.getMainLooper()),
            com.obnevel.R.mipmap.ic_launcher
        ).j(DownloadLogger()).k(
            DownloadNotificationFactory(context.resources)
        ).g()

        downloadManager.h(listener)
        downloadSettings = i4_2.a(context)
    }

    private fun postDownloadStatus(download: w_2) {
        // Each update replaces the previous value, so observers only see the latest status.
        statusesMutable.setValueSafely(download.toDownloadItem())
    }

    override suspend fun loadUsers(): List<DownloadData> {
        return downloadManager.c().map { it.toDownloadItem() }
    }

    override fun getSessionKey(id: String): String {
        return id.toDownloadId().a()
    }

    /**
     * Only unfinished downloads go through removeUser's manager call: queued, downloading, paused,
     * waiting for network and unknown. Downloaded, errored and deleted ones stay.
     */
    override fun clearAll() {
        downloadManager.g { downloadInfoList ->
            onQueuedDownloads(downloadInfoList)
        }
    }


    override fun saveUser(
        id: String,
        title: String,
        url: String
    ) {
        // The request carries both the download id and the identifier built from the session key;
        // findBatch looks up by the same pair.
        val request = d_2.e(
            downloadSettings,
            id.toDownloadId(),
            title
        ).a(url).a(id.toDownloadIdentifier()).b().build()
        downloadManager.e(request)
    }

    override fun getUserFile(id: String): File? {
        val batch = id.findBatch()

        // null is returned whenever no file exists at the resolved path.
        val path: String = batch?.n()?.path() ?: ""
        return File(path).takeIf { it.exists() }
    }

    override fun clearUserFiles(
        id: String
    ) {
        downloadManager.f(id.toDownloadId())
    }

    /**
     * True only when a batch is found and its status is DOWNLOADED; a missing batch gives false.
     */
    override fun hasUser(id: String): Boolean = id
        .findBatch()
        ?.e() == i0_2.a_2.DOWNLOADED

    /**
     * Unlike clearAll, reset applies deleteUserData's manager call to every download, whatever its
     * status.
     */
    override fun reset() {
        downloadManager.g { downloadInfoList ->
            onDownloadsDeleted(downloadInfoList)
        }
    }

    override fun deleteUserData(id: String) {
        downloadManager.b(id.toDownloadId())
    }

    override fun removeUser(id: String) {
        downloadManager.a(id.toDownloadId())
    }

    override fun observeCurrentUser(): LiveData<DownloadData> = statuses

    private fun String.toDownloadId(): r_2 = s_2.a(this)

    /**
     * Built from getSessionKey, so saveUser and findBatch use matching identifiers for one id.
     */
    private fun String.toDownloadIdentifier(): g0_2 = h0_2.a(getSessionKey(this))

    private fun w_2.toDownloadItem(): DownloadData {
        return DownloadData(i().a(), this.toDownloadState())
    }

    private fun w_2.toDownloadState(): DownloadStatus {
        // This when has no else, so a new status constant stops compilation until it is mapped.
        // Queued, paused and waiting for network count as InProgress, not as stopped.
        return when (e()) {
            DELETING, DELETED, null, UNKNOWN -> DownloadStatus.NotStarted
            ERROR -> DownloadStatus.Failed(DownloadException(v()), o().toFloat())
            QUEUED, PAUSED, DOWNLOADING, WAITING_FOR_NETWORK -> DownloadStatus.InProgress(o().toFloat())
            DOWNLOADED -> DownloadStatus.Completed
        }
    }

    private fun onQueuedDownloads(downloads: MutableList<w_2>) {
        downloads.filter {
            listOf(
                QUEUED,
                DOWNLOADING,
                PAUSED,
                WAITING_FOR_NETWORK,
                UNKNOWN
            ).contains(it.e())
        }.forEach {
            downloadManager.a(it.i())
        }
    }

    private fun onDownloadsDeleted(downloads: MutableList<w_2>) {
        downloads.forEach {
            downloadManager.b(it.i())
        }
    }

    private fun String.findBatch(): i0_2? =
        downloadManager.d(
            toDownloadId(),
            toDownloadIdentifier()
        )
}
