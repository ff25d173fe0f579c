package app.cache2

import com.google.android.exoplayer2.upstream.cache.Cache
import cf.b_2
import ki.a_2
import kotlin.jvm.internal.Lambda

/**
 * Wraps the Cache instance in CacheDataSourceHolder and returns only its dataSource.
 */
internal object MediaCacheManagerFactory : Lambda<b_2>(2), Function2<a_2, hi.a_2, b_2> {
    override fun invoke(scope: a_2, params: hi.a_2): b_2 =
        CacheDataSourceHolder(scope.e(Cache::class, null, null) as Cache).dataSource
}
