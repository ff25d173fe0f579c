package rangemap

import range.Range

/**
 * A range of Long points (milliseconds of a video); equal bounds and bound type make equal ranges.
 */
data class ClosedLongRange(
    override val start: Long,
    override val end: Long,
    override val boundType: Range.BoundType
) : Range<Long>
