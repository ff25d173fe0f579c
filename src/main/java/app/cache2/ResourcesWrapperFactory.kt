package app.cache2

import android.content.res.Resources
import app.data.impl.ShareMessageFormatter
import app.sorting.LabelFormatter
import ki.a_2
import kotlin.jvm.internal.Lambda

/**
 * Typed as LabelFormatter, but the concrete instance is a ShareMessageFormatter built over
 * Resources.
 */
internal object ResourcesWrapperFactory : Lambda<LabelFormatter>(2), Function2<a_2, hi.a_2, LabelFormatter> {
    override fun invoke(scope: a_2, params: hi.a_2): LabelFormatter =
        ShareMessageFormatter(scope.e(Resources::class, null, null) as Resources)
}
