/*
 * Koin definition that builds a FrameInterpolator around whatever RectInterpolator the scope
 * resolves, so changing that binding changes the interpolator it wraps.
 */
package app.cache2

import app.files.FrameInterpolator
import app.files.RectInterpolator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

internal object CollectorFactory : Lambda<FrameInterpolator>(2), Function2<Scope, DefinitionParameters, FrameInterpolator> {
    override fun invoke(scope: Scope, params: DefinitionParameters): FrameInterpolator =
        FrameInterpolator(scope.get<RectInterpolator>())
}
