/*
 * Koin definition that constructs a BackendErrorHelper from the scope's Moshi binding, the same
 * one SyncManagerFactory passes to ApiServices2; definition parameters are ignored.
 */
package app.cache2

import app.data.web.BackendErrorHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import com.squareup.moshi.Moshi

/**
 * BackendErrorHelper is built from the Moshi instance that scope.e returns.
 */
internal object SessionStoreFactory : Lambda<BackendErrorHelper>(2), Function2<Scope, DefinitionParameters, BackendErrorHelper> {
    override fun invoke(scope: Scope, params: DefinitionParameters): BackendErrorHelper =
        BackendErrorHelper(scope.get<Moshi>())
}
