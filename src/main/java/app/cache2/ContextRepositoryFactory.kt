/*
 * Koin definition that builds a ContextRepository from the scope's Context; it implements
 * Function2 directly rather than extending Lambda like most siblings.
 */
package app.cache2

import android.content.Context
import app.data.stores.ContextRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ContextRepositoryFactory : Function2<Scope, DefinitionParameters, ContextRepository> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ContextRepository =
        ContextRepository(scope.get<Context>())
}
