/*
 * Koin definition producing an ExoPlayer CacheDataSource.Factory from a CacheDataSourceHolder
 * built with the scope's Context and Cache, so MediaCacheFactory's Cache binding must be
 * registered.
 */
package app.cache2

import com.google.android.exoplayer2.upstream.cache.Cache
import android.content.Context
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MediaCacheManagerFactory : Function2<Scope, DefinitionParameters, CacheDataSource.Factory> {
    override fun invoke(scope: Scope, params: DefinitionParameters): CacheDataSource.Factory =
        CacheDataSourceHolder(scope.get<Context>(), scope.get<Cache>()).dataSource
}
