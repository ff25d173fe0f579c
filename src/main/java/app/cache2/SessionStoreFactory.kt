package app.cache2

import app.data.web.BackendErrorHelper
import ki.a_2
import kotlin.jvm.internal.Lambda
import ze.q_2

/**
 * BackendErrorHelper is built from the q_2 instance that scope.e returns.
 */
internal object SessionStoreFactory : Lambda<BackendErrorHelper>(2), Function2<a_2, hi.a_2, BackendErrorHelper> {
    override fun invoke(scope: a_2, params: hi.a_2): BackendErrorHelper =
        BackendErrorHelper(scope.e(q_2::class, null, null) as q_2)
}
