package comparison

/**
 * Comparator that compares [Comparable] objects in their natural order.
 */
@Suppress("UNCHECKED_CAST")
internal object NaturalOrder : Comparator<Comparable<Any>> {
    /**
     * Delegates to the element's own compareTo.
     */
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)
    /**
     * Reversing returns the ReverseOrder singleton, so reversing twice restores NaturalOrder.
     */
    override fun reversed(): Comparator<Comparable<Any>> = ReverseOrder
}
