package rangemap

import range.Range

/**
 * Values keyed by ranges of points, in insertion order. Ranges may overlap: [valuesAt] returns the
 * values of every range that holds the point.
 */
class RangeMap<K : Comparable<K>, V> : LinkedHashMap<Range<K>, V>() {

    fun valuesAt(point: K): List<V> = entries.filter { point in it.key }.map { it.value }
}
