/*
 * Makes the retriever Closeable, so close() releases it, for example in use blocks.
 */
package app.cache2

import android.media.MediaMetadataRetriever
import java.io.Closeable

class CloseableMediaRetriever : MediaMetadataRetriever(), Closeable {
    override fun close() {
        release()
    }
}
