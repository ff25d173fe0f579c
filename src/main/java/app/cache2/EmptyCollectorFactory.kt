/*
 * Koin definition binding RectInterpolator to a new ReusingRectInterpolator, taking nothing from
 * the scope; CollectorFactory resolves this binding when it constructs FrameInterpolator.
 */
package app.cache2

import app.data.impl.ReusingRectInterpolator
import app.files.RectInterpolator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

internal object EmptyCollectorFactory : Lambda<RectInterpolator>(2), Function2<Scope, DefinitionParameters, RectInterpolator> {
    override fun invoke(scope: Scope, params: DefinitionParameters): RectInterpolator =
        ReusingRectInterpolator()
}
