/*
 * Customizes the download library's notification for a batch. Every notification gets the app
 * icon, the primary color and the batch title as its title. Then a batch in error shows a message
 * chosen by its error type, and any other batch shows a progress bar with percentage text. A
 * separate mapping from batch status decides whether the notification is stacked and dismissible,
 * hidden, or one persistent notification.
 */
package app.download.impl

import android.app.Notification
import android.content.res.Resources
import androidx.core.app.NotificationCompat
import com.novoda.downloadmanager.DownloadError
import com.novoda.downloadmanager.DownloadError.Type.FILE_CANNOT_BE_CREATED_LOCALLY_INSUFFICIENT_FREE_SPACE
import com.novoda.downloadmanager.DownloadError.Type.FILE_CANNOT_BE_WRITTEN
import com.novoda.downloadmanager.DownloadError.Type.NETWORK_ERROR_CANNOT_DOWNLOAD_FILE
import com.novoda.downloadmanager.NotificationCustomizer
import com.novoda.downloadmanager.DownloadBatchStatus
import com.novoda.downloadmanager.DownloadBatchStatus.Status.DELETED
import com.novoda.downloadmanager.DownloadBatchStatus.Status.DELETING
import com.novoda.downloadmanager.DownloadBatchStatus.Status.DOWNLOADED
import com.novoda.downloadmanager.DownloadBatchStatus.Status.ERROR
import com.novoda.downloadmanager.DownloadBatchStatus.Status.PAUSED

class DownloadNotificationFactory(private val resources: Resources) : NotificationCustomizer<DownloadBatchStatus> {

    override fun customNotificationFrom(
        builder: NotificationCompat.Builder,
        payload: DownloadBatchStatus
    ): Notification = builder.apply {
        setSmallIcon(com.obnevel.R.drawable.ic_notification)
        setColor(resources.getColor(com.obnevel.R.color.primary))
        setContentTitle(payload.getDownloadBatchTitle().asString())
    }.let {
        // The builder already carries icon, color and title, so each branch only adds its content
        // text, plus the bar for progress, before building.
        when (payload.status()) {
            ERROR -> buildErrorNotification(
                it,
                payload.downloadError()
            )
            else -> buildProgressNotification(it, payload)
        }
    }

    /**
     * Error and paused batches stack and can be dismissed. Deleting, deleted and downloaded ones
     * are hidden. Any other status, such as queued or downloading, keeps a single persistent
     * notification.
     */
    override fun notificationDisplayState(payload: DownloadBatchStatus): NotificationCustomizer.NotificationDisplayState =
        when (payload.status()) {
            ERROR, PAUSED -> NotificationCustomizer.NotificationDisplayState.STACK_NOTIFICATION_DISMISSIBLE
            DELETING, DELETED, DOWNLOADED -> NotificationCustomizer.NotificationDisplayState.HIDDEN_NOTIFICATION
            else -> NotificationCustomizer.NotificationDisplayState.SINGLE_PERSISTENT_NOTIFICATION
        }

    private fun buildProgressNotification(
        builder: NotificationCompat.Builder,
        downloadInfo: DownloadBatchStatus
    ): Notification {
        // Byte counts are converted to Int because setProgress takes ints. For example, 50 of 200
        // bytes gives a determinate bar one quarter full.
        val total = downloadInfo.bytesTotalSize().toInt()
        val progress = downloadInfo.bytesDownloaded().toInt()
        // The percentage reported by the batch is formatted into the notif_file_in_progress
        // string.
        val contentText = resources.getString(
            com.obnevel.R.string.notif_file_in_progress,
            downloadInfo.percentageDownloaded()
        )

        return builder
            .setProgress(total, progress, false)
            .setContentText(contentText)
            .build()
    }

    private fun buildErrorNotification(
        builder: NotificationCompat.Builder,
        downloadError: DownloadError
    ): Notification {
        // Three error types get their own message, and every other type falls back to
        // notif_file_error. No progress bar is set on this path.
        val textForNotification: Int = when (downloadError.type()) {
            FILE_CANNOT_BE_CREATED_LOCALLY_INSUFFICIENT_FREE_SPACE -> com.obnevel.R.string.notif_file_error_space
            FILE_CANNOT_BE_WRITTEN -> com.obnevel.R.string.notif_file_error_storage
            NETWORK_ERROR_CANNOT_DOWNLOAD_FILE -> com.obnevel.R.string.notif_file_error_network
            else -> com.obnevel.R.string.notif_file_error
        }

        return builder
            .setContentText(resources.getString(textForNotification))
            .build()
    }

}
