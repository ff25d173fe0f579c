/*
 * Koin definition binding the DeepLinkRoute interface to a new DeepLinkResolver, built with no
 * dependencies, so callers see only DeepLinkRoute.
 */
package app.cache2

import app.data.web.DeepLinkResolver
import app.files.DeepLinkRoute
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

internal object PlainTrackerFactory : Lambda<DeepLinkRoute>(2), Function2<Scope, DefinitionParameters, DeepLinkRoute> {
    override fun invoke(scope: Scope, params: DefinitionParameters): DeepLinkRoute = DeepLinkResolver()
}
