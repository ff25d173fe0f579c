package app.cache2

import android.content.Context
import android.content.res.Resources
import ki.a_2
import kotlin.jvm.internal.Lambda

/**
 * Returns the Context's Resources, which follow that Context's current configuration.
 */
internal object ResourcesProviderFactory : Lambda<Resources>(2), Function2<a_2, hi.a_2, Resources> {
    override fun invoke(scope: a_2, params: hi.a_2): Resources =
        (scope.e(Context::class, null, null) as Context).resources
}
