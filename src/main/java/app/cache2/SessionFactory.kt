package app.cache2

import ah.z_2
import app.network2.ApiServices
import ki.a_2
import kotlin.jvm.internal.Lambda

/**
 * Returns the client property of the ApiServices instance, typed as z_2.
 */
internal object SessionFactory : Lambda<z_2>(2), Function2<a_2, hi.a_2, z_2> {
    override fun invoke(scope: a_2, params: hi.a_2): z_2 =
        (scope.e(ApiServices::class, null, null) as ApiServices).client
}
