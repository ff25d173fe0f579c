/*
 * Orders items by the digits in their string, read as one integer. Strings with no digits sort
 * last, and equal numbers fall back to plain string order.
 */
package app.sorting

class NumericStringComparator<T>(private val stringProvider: (T) -> String) : Comparator<T> {
    fun parseNumber(s: String): Int {
        // Every non-digit is removed, so "A1-B2" parses as 12.
        val numberOnly = s.replace("\\D".toRegex(), "")
        return if (numberOnly.isEmpty()) Int.MAX_VALUE else numberOnly.toInt()
    }

    override fun compare(cat1: T, cat2: T): Int =
        if (parseNumber(stringProvider(cat1)) != parseNumber(stringProvider(cat2)))
            parseNumber(stringProvider(cat1)) - parseNumber(stringProvider(cat2))
        else
            stringProvider(cat1).compareTo(stringProvider(cat2))
}
