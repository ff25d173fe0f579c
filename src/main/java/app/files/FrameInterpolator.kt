/*
 * Trims a keyframe map to an animation range by replacing boundary frames with interpolated ones.
 */
package app.files

import android.graphics.RectF
import domain.flow.putPair
import java.util.NavigableMap
import java.util.TreeMap

class FrameInterpolator(private val rectHelper: RectInterpolator) {

    fun interpolateFrames(
        frames: NavigableMap<Long, RectF>,
        animRange: LongRange
    ): NavigableMap<Long, RectF> {
        // Works on a copy, so the caller's map is never mutated. At least two frames are needed,
        // or the neighbour lookup is null.
        val set = TreeMap(frames)
        val first = set.firstEntry()
        // With frames at 0 and 100 and a range starting at 20, the frame at 0 is replaced by one
        // at 20 using fraction 0.2. A first key after the start extrapolates with a negative
        // fraction.
        if (first.key != animRange.first) {
            val next = set.higherEntry(first.key)
            val from = first.key to first.value
            val to = next.key to next.value
            val result = interpolateFrame(from, to, animRange.first)
            set.remove(first.key) // Mutating map.
            set.putPair(result)
        }
        val last = set.lastEntry()
        // A last frame past the range end is replaced by one at the end, computed from the last
        // frame and its predecessor.
        if (last.key > animRange.last) {
            val prev = set.lowerEntry(last.key)
            val from = prev.key to prev.value
            val to = last.key to last.value
            val result = interpolateFrame(from, to, animRange.last)
            set.remove(last.key) // Mutating map.
            set.putPair(result)
        }
        return set
    }

    fun interpolateFrame(
        from: Pair<Long, RectF>, to: Pair<Long, RectF>, time: Long
    ): Pair<Long, RectF> {
        val fraction = ((time - from.first).toFloat()) / (to.first - from.first).toFloat()
        // The result is copied because the interpolator may reuse its returned rect.
        return Pair(time, RectF(rectHelper.interpolate(from.second, to.second, fraction)))
    }
}
