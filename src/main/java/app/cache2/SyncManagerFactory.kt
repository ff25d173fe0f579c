package app.cache2

import app.network2.ApiServices2
import ki.a_2
import kotlin.jvm.internal.Lambda
import network.AuthApi
import app.network2.NetworkProvider
import ze.q_2

/**
 * Builds ApiServices2 on each call and keeps only its api, so the wrapper itself is dropped.
 */
internal object SyncManagerFactory : Lambda<AuthApi>(2), Function2<a_2, hi.a_2, AuthApi> {
    override fun invoke(scope: a_2, params: hi.a_2): AuthApi =
        ApiServices2(
            scope.e(NetworkProvider::class, null, null) as NetworkProvider,
            scope.e(q_2::class, null, null) as q_2
        ).api
}
