/*
 * A descriptor carrying a name and a matches check against any object.
 */
package app.types

interface Keyed<T> : Descriptor {
    val name: String

    fun matches(other: Any): Boolean

    override fun hashCode(): Int
}
