/*
 * Koin definition building a CacheProvider from the scope's Context and returning its ExoPlayer
 * Cache, which MediaCacheManagerFactory then resolves.
 */
package app.cache2

import android.content.Context
import com.google.android.exoplayer2.upstream.cache.Cache
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MediaCacheFactory : Function2<Scope, DefinitionParameters, Cache> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Cache =
        CacheProvider(scope.get<Context>()).cache
}
