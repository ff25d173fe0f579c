package viewmodel

/**
 * Extra information passed to [ViewModelProvider.Factory.create], stored as values mapped by [Key].
 */
abstract class CreationExtras {
    /**
     * Key for the [CreationExtras] element.
     */
    interface Key<T>

    /**
     * Returns the value stored for [key], or null if there is none.
     */
    abstract operator fun <T> get(key: Key<T>): T?

    val values: MutableMap<Key<*>, Any?> = mutableMapOf()

    /**
     * The default source of initial extras. get returns null for every key.
     */
    internal object EmptyCreationExtras : CreationExtras() {
        override fun <T> get(key: Key<T>): T? = null
    }
}
