package rangemap

import range.Range

/** A range of longs from [start] to [end]; with CLOSED bounds both ends belong to it. */
data class ClosedLongRange(val start: Long, val end: Long, val boundType: Range.BoundType) : Range {

    operator fun contains(point: Long): Boolean = point in start..end
}
