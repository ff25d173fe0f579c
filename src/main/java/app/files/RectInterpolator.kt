/*
 * Maps two rects and a fraction to an intermediate rect, which implementations may reuse.
 */
package app.files

import android.graphics.RectF

fun interface RectInterpolator {
    fun interpolate(fromRect: RectF, toRect: RectF, fraction: Float): RectF
}
