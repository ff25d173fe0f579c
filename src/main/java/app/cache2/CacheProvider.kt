/*
 * Builds the media cache lazily on first access, as a SimpleCache stored under the app's cache
 * directory in the folder "media", with a least-recently-used evictor and a
 * StandaloneDatabaseProvider.
 */
package app.cache2

import android.content.Context
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

class CacheProvider(private val context: Context) {

    val cache: Cache by lazy {
        // 100 × 1024 × 1024 = 104,857,600 bytes; past this size the least recently used content is
        // evicted.
        val cacheEvictor = LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024)
        SimpleCache(
            File(context.cacheDir, "media"),
            cacheEvictor,
            StandaloneDatabaseProvider(context)
        )
    }
}
