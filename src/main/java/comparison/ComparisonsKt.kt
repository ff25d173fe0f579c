package comparison

/**
 * Compares two nullable values, treating null as less than any non-null value.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Comparable<*>> compareNullsFirst(a: T?, b: T?): Int = when { a === b -> 0
    // Both null already returned 0 through the identity check, so only a is null here.
    a == null -> -1
    b == null -> 1
    else -> (a as Comparable<Any>).compareTo(b)
}

/**
 * Returns a comparator that compares [Comparable] objects in their natural order.
 */
fun <T : Comparable<T>> naturalOrder(): Comparator<T> = NaturalOrder as Comparator<T>
