package app.cache2

import android.content.Context
import app.data.stores.PreferencesStore
import ki.a_2
import kotlin.jvm.internal.Lambda

/**
 * Builds a new PreferencesStore per call; a non-Context result throws ClassCastException.
 */
internal object ContextHolderFactory : Lambda<PreferencesStore>(2), Function2<a_2, hi.a_2, PreferencesStore> {
    override fun invoke(scope: a_2, params: hi.a_2): PreferencesStore =
        PreferencesStore(scope.e(Context::class, null, null) as Context)
}
