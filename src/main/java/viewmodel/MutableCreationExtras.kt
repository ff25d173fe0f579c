package viewmodel

/**
 * Mutable version of [CreationExtras].
 *
 * Creates [CreationExtras] with initial values from [initialExtras].
 */
class MutableCreationExtras(initialExtras: CreationExtras = EmptyCreationExtras) : CreationExtras() {
    init {
        // Entries are copied into this instance's own map, so later sets leave initialExtras
        // unchanged.
        this.values.putAll(initialExtras.values)
    }

    /**
     * Returns the value associated with [key], or null if there is none.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: Key<T>): T? = this.values[key] as T?

    /**
     * Associates a [Key] [key] with [value] in this container.
     */
    operator fun <T> set(key: Key<T>, value: T) {
        // A null value is stored as an entry, and get then returns null, the same as for a missing
        // key.
        this.values[key] = value
    }
}
