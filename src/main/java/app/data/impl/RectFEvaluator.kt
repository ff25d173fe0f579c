package app.data.impl

import android.animation.TypeEvaluator
import android.graphics.RectF

/**
 * Every result is written into reuseRect, so each call overwrites the previous result.
 */
class RectFEvaluator(private val reuseRect: RectF) : TypeEvaluator<RectF> {
    /**
     * This function returns the result of linearly interpolating the start RectF and end RectF
     * by the fraction argument.
     *
     * @param fraction  The fraction from the starting to the ending values
     * @param startValue    The start value
     * @param endValue  The end value
     * @return RectF that is the result of the evaluation
     */
    override fun evaluate(fraction: Float, startValue: RectF, endValue: RectF): RectF {
        return interpolate(fraction, startValue, endValue)
    }

    /**
     * Internal function to perform RectF interpolation. Used by evaluate in this class.
     */
    private fun interpolate(fraction: Float, startValue: RectF, endValue: RectF): RectF {
        // For example, left 0 to 100 at fraction 0.25 gives 25. Fractions outside 0..1
        // extrapolate.
        val newLeft = startValue.left + (endValue.left - startValue.left) * fraction
        val newTop = startValue.top + (endValue.top - startValue.top) * fraction
        val newRight = startValue.right + (endValue.right - startValue.right) * fraction
        val newBottom = startValue.bottom + (endValue.bottom - startValue.bottom) * fraction
        val reuse: RectF? = reuseRect
        return if (reuse == null) {
            RectF(newLeft, newTop, newRight, newBottom)
        } else {
            reuse.set(newLeft, newTop, newRight, newBottom)
            reuse
        }
    }
}
