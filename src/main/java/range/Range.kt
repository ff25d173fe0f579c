package range

/** Kinds of range bounds; rangemap.ClosedLongRange carries one. */
interface Range {
    enum class BoundType { CLOSED }
}
