package app.data.impl

import android.graphics.RectF
import app.files.RectInterpolator

internal class ReusingRectInterpolator : RectInterpolator {
    // The evaluator writes every result into the same rect.
    // For FrameInterpolator, it's OK to reuse the result rect, since it copies the result.
    private val reusableRect: RectF = RectF()
    private val evaluator: RectFEvaluator = RectFEvaluator(reusableRect)

    /**
     * This is synchronized because all callers share one result rect. The lock does not cover the
     * rect after it is returned.
     */
    @Synchronized
    override fun interpolate(fromRect: RectF, toRect: RectF, fraction: Float): RectF {
        return evaluator.evaluate(fraction, fromRect, toRect)
    }
}
