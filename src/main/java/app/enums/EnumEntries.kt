/*
 * Wraps an enum's entries array in a list view backed by it.
 */
package app.enums

import kotlin.enums.EnumEntries

fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> = EnumEntriesList(entries)
