package app.cache2

import android.content.Context
import com.google.android.exoplayer2.upstream.cache.Cache
import ki.a_2
import kotlin.jvm.internal.Lambda

/**
 * Creates a CacheProvider on each call and returns only its cache.
 */
internal object MediaCacheFactory : Lambda<Cache>(2), Function2<a_2, hi.a_2, Cache> {
    override fun invoke(scope: a_2, params: hi.a_2): Cache =
        CacheProvider(scope.e(Context::class, null, null) as Context).cache
}
