package app.cache2

import app.network2.ApiServices
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import network.UserDeletionApi

/**
 * Returns secondaryApi, typed UserDeletionApi, from the same ApiServices type that provides
 * ObneVelApi.
 */
internal object SyncRunnerFactory : Lambda<UserDeletionApi>(2), Function2<Scope, DefinitionParameters, UserDeletionApi> {
    override fun invoke(scope: Scope, params: DefinitionParameters): UserDeletionApi =
        (scope.get<ApiServices>()).secondaryApi
}
