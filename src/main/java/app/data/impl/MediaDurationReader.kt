/*
 * Reads a video file's duration in milliseconds from its metadata; the retriever is closed by use,
 * and a missing duration entry yields 0.
 */
package app.data.impl

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import app.cache2.CloseableMediaRetriever
import app.files.VideoDurationReader
import java.io.File

internal class MediaDurationReader(private val context: Context) : VideoDurationReader {

    override fun readDurationMillis(file: File): Long {
        val retriever = CloseableMediaRetriever()
        retriever.use {
            retriever.setDataSource(context, Uri.fromFile(file))
            val duration =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // toLong throws NumberFormatException if the metadata text is not a whole number.
            return duration?.toLong() ?: 0L
        }
    }
}
