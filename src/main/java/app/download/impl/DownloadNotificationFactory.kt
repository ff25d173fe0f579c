package app.download.impl

import android.app.Notification
import android.content.res.Resources
import androidx.core.app.r_2
import com.novoda.downloadmanager.d0_2
import com.novoda.downloadmanager.d0_2.a_2.FILE_CANNOT_BE_CREATED_LOCALLY_INSUFFICIENT_FREE_SPACE
import com.novoda.downloadmanager.d0_2.a_2.FILE_CANNOT_BE_WRITTEN
import com.novoda.downloadmanager.d0_2.a_2.NETWORK_ERROR_CANNOT_DOWNLOAD_FILE
import com.novoda.downloadmanager.p3_2
import com.novoda.downloadmanager.w_2
import com.novoda.downloadmanager.w_2.a_2.DELETED
import com.novoda.downloadmanager.w_2.a_2.DELETING
import com.novoda.downloadmanager.w_2.a_2.DOWNLOADED
import com.novoda.downloadmanager.w_2.a_2.ERROR
import com.novoda.downloadmanager.w_2.a_2.PAUSED

/**
 * Builds one notification per download update and picks how it is shown from the download's
 * status.
 */
class DownloadNotificationFactory(private val resources: Resources) : p3_2<w_2> {

    override fun a(
        builder: r_2.d_2,
        payload: w_2
    ): Notification = builder.apply {
        // Icon, accent colour and title are set for every status before the status-specific part
        // is added.
        p(com.obnevel.R.drawable.ic_notification)
        g(resources.getColor(com.obnevel.R.color.primary))
        j(payload.n().a())
    }.let {
        when (payload.e()) {
            // Errors show an error message in place of the progress bar.
            ERROR -> buildErrorNotification(
                it,
                payload.v()
            )
            else -> buildProgressNotification(it, payload)
        }
    }

    /**
     * Errors and paused downloads stack and can be dismissed; deleting, deleted and finished ones
     * are hidden; any other status keeps one persistent notification.
     */
    override fun b(payload: w_2): p3_2.a_2 =
        when (payload.e()) {
            ERROR, PAUSED -> p3_2.a_2.STACK_NOTIFICATION_DISMISSIBLE
            DELETING, DELETED, DOWNLOADED -> p3_2.a_2.HIDDEN_NOTIFICATION
            else -> p3_2.a_2.SINGLE_PERSISTENT_NOTIFICATION
        }

    private fun buildProgressNotification(
        builder: r_2.d_2,
        downloadInfo: w_2
    ): Notification {
        // Both sizes are narrowed with toInt() before they reach the builder.
        val total = downloadInfo.p().toInt()
        val progress = downloadInfo.c().toInt()
        val contentText = resources.getString(
            com.obnevel.R.string.notif_file_in_progress,
            downloadInfo.o()
        )

        return builder
            .o(total, progress, false)
            .i(contentText)
            .b()
    }

    private fun buildErrorNotification(
        builder: r_2.d_2,
        downloadError: d0_2
    ): Notification {
        // Three known error kinds get their own text; any other kind falls back to the generic
        // error string.
        val textForNotification: Int = when (downloadError.b()) {
            FILE_CANNOT_BE_CREATED_LOCALLY_INSUFFICIENT_FREE_SPACE -> com.obnevel.R.string.notif_file_error_space
            FILE_CANNOT_BE_WRITTEN -> com.obnevel.R.string.notif_file_error_storage
            NETWORK_ERROR_CANNOT_DOWNLOAD_FILE -> com.obnevel.R.string.notif_file_error_network
            else -> com.obnevel.R.string.notif_file_error
        }

        return builder
            .i(resources.getString(textForNotification))
            .b()
    }

}
