package app.collections

/** Entry set whose lookups and removals are delegated to the backing map. */
abstract class MapEntrySet<E : Map.Entry<K, V>, K, V> : AbstractMutableSet<E>() {
    /**
     * Final, so every lookup and removal goes through the abstract hooks.
     */
    final override operator fun contains(element: E) = containsEntry(element)

    abstract fun containsEntry(element: Map.Entry<K, V>): Boolean

    final override fun remove(element: E) = removeMatchingEntry(element)

    abstract fun removeMatchingEntry(entry: Map.Entry<*, *>): Boolean
}
