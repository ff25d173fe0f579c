package rangemap

/**
 * Values keyed by time ranges of points of type [K]; the ranges may overlap.
 */
class RangeMap<K : Comparable<K>, V> : LinkedHashMap<ClosedLongRange, V>() {

    /** The values of every range holding [point], in insertion order. */
    fun valuesAt(point: Long): List<V> = entries.filter { point in it.key }.map { it.value }
}
