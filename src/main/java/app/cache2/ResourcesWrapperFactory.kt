/*
 * Koin definition binding LabelFormatter to ShareMessageFormatter, constructed with the Resources
 * that ResourcesProviderFactory derives from the Context, so both definitions must be registered;
 * parameters are unused.
 */
package app.cache2

import android.content.res.Resources
import app.data.impl.ShareMessageFormatter
import app.sorting.LabelFormatter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

internal object ResourcesWrapperFactory : Lambda<LabelFormatter>(2), Function2<Scope, DefinitionParameters, LabelFormatter> {
    override fun invoke(scope: Scope, params: DefinitionParameters): LabelFormatter =
        ShareMessageFormatter(scope.get<Resources>())
}
