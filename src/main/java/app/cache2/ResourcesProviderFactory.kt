/*
 * Koin definition exposing Android Resources by reading the resources property of the scope's
 * Context; ResourcesWrapperFactory resolves this binding for ShareMessageFormatter.
 */
package app.cache2

import android.content.Context
import android.content.res.Resources
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

internal object ResourcesProviderFactory : Lambda<Resources>(2), Function2<Scope, DefinitionParameters, Resources> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Resources =
        scope.get<Context>().resources
}
