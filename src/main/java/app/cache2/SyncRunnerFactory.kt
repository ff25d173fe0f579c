package app.cache2

import app.network2.ApiServices
import ki.a_2
import kotlin.jvm.internal.Lambda
import network.UserDeletionApi

/**
 * Returns secondaryApi, typed UserDeletionApi, from the same ApiServices type that provides
 * MainApi.
 */
internal object SyncRunnerFactory : Lambda<UserDeletionApi>(2), Function2<a_2, hi.a_2, UserDeletionApi> {
    override fun invoke(scope: a_2, params: hi.a_2): UserDeletionApi =
        (scope.e(ApiServices::class, null, null) as ApiServices).secondaryApi
}
