package app.cache2

import app.data.stores.PreferencesStore
import app.files.ByteCodec
import app.salt.SaltProvider
import ki.a_2
import kotlin.jvm.internal.Lambda

/**
 * SaltProvider takes PreferencesStore then ByteCodec; each cast throws ClassCastException on a
 * type mismatch.
 */
internal object CacheCoordinatorFactory : Lambda<SaltProvider>(2), Function2<a_2, hi.a_2, SaltProvider> {
    override fun invoke(scope: a_2, params: hi.a_2): SaltProvider =
        SaltProvider(
            scope.e(PreferencesStore::class, null, null) as PreferencesStore,
            scope.e(ByteCodec::class, null, null) as ByteCodec
        )
}
