/*
 * Adds range helpers to maps keyed by Long, such as timestamps. subMapWithEdges and subMapByRange
 * return a new TreeMap copy of a key range plus its neighbours. findRangeAt reports a position as
 * an exact key or as the pair of keys around it.
 */
package domain.flow

import java.util.NavigableMap
import java.util.TreeMap

/**
 * Sub map between the keys, extended by the nearest entries at or beyond both bounds.
 */
fun <T> NavigableMap<Long, T>.subMapWithEdges(fromKey: Long, toKey: Long): NavigableMap<Long, T> {
    // Precondition: the map is non-empty, since lastKey and firstKey below throw on an empty map.
    // Example: keys 0, 10, 20 and range 5..15 give {10}; the edges 0 and 20 are added, so the
    // result is {0, 10, 20}.
    val subMap = subMap(fromKey,true,toKey,true)
    // The floor is null when fromKey lies below the first key.
    val floorEntry = if (fromKey > lastKey()) null else floorEntry(fromKey)
    val ceilingEntry = if (toKey < firstKey()) null else ceilingEntry(toKey)


    val mapWithEdges = if (subMap.isNotEmpty()) TreeMap(subMap) else TreeMap<Long, T>()
    if (floorEntry != null) mapWithEdges.putEntry(floorEntry)
    if (ceilingEntry != null) mapWithEdges.putEntry(ceilingEntry)
    return mapWithEdges
}

fun <T> NavigableMap<Long, T>.subMapByRange(rangeMs: LongRange) = subMapWithEdges(rangeMs.first, rangeMs.last)

/**
 * Returns 0 for an empty map.
 */
fun <T> NavigableMap<Long, T>.span(): Long {
    return if (isNotEmpty()) lastKey() - firstKey() else 0L
}

fun <T> NavigableMap<Long, T>.findRangeAt(trackPositionMs: Long,): FrameState<T>? {
    // Returns null for any position outside the first to last key.
    if (this.isEmpty() || trackPositionMs < this.firstKey() || trackPositionMs > this.lastKey()) {
        return null
    }

    val floorEntry = this.floorEntry(trackPositionMs)
    val ceilingEntry = this.ceilingEntry(trackPositionMs)

    // The two entries are equal when the position is itself a key. With keys 0 and 10, position 10
    // gives Exact, and position 4 gives Between(0, 10).
    if (floorEntry == ceilingEntry) {
        return FrameState.Exact(
            frame = Pair(floorEntry!!.key, floorEntry.value)
        )
    }

    return FrameState.Between(
        previous = Pair(floorEntry!!.key, floorEntry.value),
        next = Pair(ceilingEntry!!.key, ceilingEntry.value)
    )
}

fun <K, V> MutableMap<K, V>.putPair(pair: Pair<K, V>) {
    put(pair.first, pair.second)
}

fun <K, V> MutableMap<K, V>.putEntry(entry: Map.Entry<K, V>) {
    put(entry.key, entry.value)
}
