/*
 * Koin definition that constructs a PreferencesStore from the scope's Context; whether callers
 * share one instance depends on how this definition is registered.
 */
package app.cache2

import android.content.Context
import app.data.stores.PreferencesStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

internal object ContextHolderFactory : Lambda<PreferencesStore>(2), Function2<Scope, DefinitionParameters, PreferencesStore> {
    override fun invoke(scope: Scope, params: DefinitionParameters): PreferencesStore =
        PreferencesStore(scope.get<Context>())
}
