package app.enums

import java.io.Serializable
import kotlin.enums.EnumEntries

internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable {
    override val size: Int
        get() = entries.size

    override fun get(index: Int): T {
        // Throws IndexOutOfBoundsException for any index outside 0 until size.
        if (index < 0 || index >= entries.size) throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        // Looks the element up by ordinal, which assumes the array is in ordinal order.
        val ordinal = element.ordinal
        // -1 unless the entry at this ordinal is the element itself
        return if (entries.getOrNull(ordinal) == element) ordinal else -1
    }

    /**
     * Each entry appears at most once, so the last index is the same as the first.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)

    override fun contains(element: T): Boolean {
        // true only if the entry at this ordinal is the element itself
        return entries.getOrNull(element.ordinal) === element
    }

}
