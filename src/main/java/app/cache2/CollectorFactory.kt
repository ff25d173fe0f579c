package app.cache2

import app.files.FrameInterpolator
import app.files.RectInterpolator
import ki.a_2
import kotlin.jvm.internal.Lambda

/**
 * Builds FrameInterpolator around whichever RectInterpolator instance scope.e returns.
 */
internal object CollectorFactory : Lambda<FrameInterpolator>(2), Function2<a_2, hi.a_2, FrameInterpolator> {
    override fun invoke(scope: a_2, params: hi.a_2): FrameInterpolator =
        FrameInterpolator(scope.e(RectInterpolator::class, null, null) as RectInterpolator)
}
