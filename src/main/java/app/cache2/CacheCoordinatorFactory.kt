/*
 * Koin definition building a SaltProvider from two dependencies resolved out of the calling scope;
 * the definition parameters are ignored.
 */
package app.cache2

import app.data.stores.PreferencesStore
import app.files.ByteCodec
import app.salt.SaltProvider
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * SaltProvider takes PreferencesStore then ByteCodec.
 */
internal object CacheCoordinatorFactory : Lambda<SaltProvider>(2), Function2<Scope, DefinitionParameters, SaltProvider> {
    /**
     * Koin's get throws when the scope has no matching definition, so both types must be
     * registered before this runs.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): SaltProvider =
        SaltProvider(
            scope.get<PreferencesStore>(),
            scope.get<ByteCodec>()
        )
}
