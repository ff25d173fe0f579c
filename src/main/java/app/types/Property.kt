/*
 * A readable value that also acts as a function from target T to V, backed by a Reader source.
 */
package app.types

interface Property<T, V> : Observable<V>, Function1<T, V> {
    interface Reader<T, V> : Subscribable<V>, Function1<T, V>

    val source: Reader<T, V>

    fun get(target: T): V
}
