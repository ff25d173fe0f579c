package app.cache2

import app.network2.ApiServices
import app.network2.NetworkProvider
import ki.a_2
import kotlin.jvm.internal.Lambda
import ze.q_2

/**
 * ApiServices takes the NetworkProvider first and the q_2 instance second, in that argument order.
 */
internal object PairedStoreFactory : Lambda<ApiServices>(2), Function2<a_2, hi.a_2, ApiServices> {
    override fun invoke(scope: a_2, params: hi.a_2): ApiServices =
        ApiServices(
            scope.e(NetworkProvider::class, null, null) as NetworkProvider,
            scope.e(q_2::class, null, null) as q_2
        )
}
