/*
 * Koin definition returning the primaryApi property of the scope's ApiServices; SyncRunnerFactory
 * reads secondaryApi from that same binding.
 */
package app.cache2

import app.network2.ApiServices
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import network.ObneVelApi

internal object SyncTaskFactory : Lambda<ObneVelApi>(2), Function2<Scope, DefinitionParameters, ObneVelApi> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ObneVelApi =
        (scope.get<ApiServices>()).primaryApi
}
