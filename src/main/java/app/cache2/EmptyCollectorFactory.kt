package app.cache2

import app.data.impl.ReusingRectInterpolator
import app.files.RectInterpolator
import ki.a_2
import kotlin.jvm.internal.Lambda

/**
 * Returns a new ReusingRectInterpolator, typed as RectInterpolator, with no dependencies.
 */
internal object EmptyCollectorFactory : Lambda<RectInterpolator>(2), Function2<a_2, hi.a_2, RectInterpolator> {
    override fun invoke(scope: a_2, params: hi.a_2): RectInterpolator =
        ReusingRectInterpolator()
}
