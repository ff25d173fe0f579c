/*
 * Koin definition that constructs an EmptyValidator with no arguments; neither the scope nor the
 * definition parameters are consulted.
 */
package app.cache2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import validation.EmptyValidator

internal object EmptyStoreFactory : Lambda<EmptyValidator>(2), Function2<Scope, DefinitionParameters, EmptyValidator> {
    override fun invoke(scope: Scope, params: DefinitionParameters): EmptyValidator = EmptyValidator()
}
