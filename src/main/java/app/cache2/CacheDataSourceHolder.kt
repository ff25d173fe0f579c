package app.cache2

import com.google.android.exoplayer2.upstream.cache.Cache
import datasource.CachedSource
import datasource.SourceProvider

class CacheDataSourceHolder(private val cache: Cache) {

    /**
     * Built once on first access; every read shares the given cache.
     */
    val dataSource: CachedSource by lazy {
        CachedSource.Builder()
            .setSourceProvider(SourceProvider.DEFAULT)
            .setCache(cache)
            .build()
    }
}
