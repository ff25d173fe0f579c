package app.animation

import android.animation.Keyframe
import domain.flow.span
import java.util.ArrayList
import java.util.NavigableMap

/** Turns timed values into keyframes whose fractions count from the first key over the whole span. */
fun <T> NavigableMap<Long, T>.toKeyframes() =
    if (isNotEmpty()) {
        mapTo(ArrayList(size)) {
            val tick = it.key - firstKey()
            // If span returns 100, keys 100 and 150 give fractions 0 and 0.5.
            val fraction = tick.toFloat() / span()
            Keyframe.ofObject(fraction, it.value)
        }
    } else {
        // An empty map returns here, because firstKey throws on an empty map.
        emptyList<Keyframe>()
    }
