package app.cache2

import app.network2.ApiServices
import ki.a_2
import kotlin.jvm.internal.Lambda
import network.MainApi

/**
 * Returns primaryApi from the ApiServices instance that scope.e returns.
 */
internal object SyncTaskFactory : Lambda<MainApi>(2), Function2<a_2, hi.a_2, MainApi> {
    override fun invoke(scope: a_2, params: hi.a_2): MainApi =
        (scope.e(ApiServices::class, null, null) as ApiServices).primaryApi
}
