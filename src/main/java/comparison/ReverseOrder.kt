package comparison

/**
 * Comparator that compares [Comparable] objects in the reverse of their natural order.
 */
@Suppress("UNCHECKED_CAST")
internal object ReverseOrder : Comparator<Comparable<Any>> {
    /**
     * Arguments are swapped, so larger values come first.
     */
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)
    /**
     * Reversing returns the NaturalOrder singleton rather than wrapping this comparator again.
     */
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrder
}
