/*
 * Koin definition returning a fresh TeamTitleValidator built with no arguments; it reads nothing
 * from the scope or the definition parameters.
 */
package app.cache2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import validation.TeamTitleValidator

internal object PlainInstanceFactory : Lambda<TeamTitleValidator>(2), Function2<Scope, DefinitionParameters, TeamTitleValidator> {
    override fun invoke(scope: Scope, params: DefinitionParameters): TeamTitleValidator = TeamTitleValidator()
}
