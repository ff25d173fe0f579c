/*
 * Builds one cache-backed data source factory on first access: reads go through the given Cache,
 * and misses fall back to a DefaultDataSource made from the context.
 */
package app.cache2

import com.google.android.exoplayer2.upstream.cache.Cache
import android.content.Context
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

class CacheDataSourceHolder(private val context: Context, private val cache: Cache) {

    /**
     * Lazy, so the factory is created once and every reader of this property shares it.
     */
    val dataSource: CacheDataSource.Factory by lazy {
        CacheDataSource.Factory()
            .setUpstreamDataSourceFactory(DefaultDataSource.Factory(context))
            .setCache(cache)
    }
}
