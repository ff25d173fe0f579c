/*
 * Koin definition that returns a new PasswordValidator on each invocation, with no dependencies
 * resolved from the scope and parameters ignored.
 */
package app.cache2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import validation.PasswordValidator

internal object EmptyConfigFactory : Lambda<PasswordValidator>(2), Function2<Scope, DefinitionParameters, PasswordValidator> {
    override fun invoke(scope: Scope, params: DefinitionParameters): PasswordValidator = PasswordValidator()
}
