package range

/**
 * A range of comparable points from [start] to [end]; [boundType] says whether both ends belong to it.
 */
interface Range<T : Comparable<T>> {
    val start: T
    val end: T
    val boundType: BoundType

    operator fun contains(point: T): Boolean =
        when (boundType) {
            BoundType.CLOSED -> point >= start && point <= end
            BoundType.OPEN -> point > start && point < end
        }

    enum class BoundType { OPEN, CLOSED }
}
