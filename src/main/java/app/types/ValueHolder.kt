/*
 * An observable value that can also be called as a no-argument function; get returns the value.
 */
package app.types

interface ValueHolder<V> : Observable<V>, Function0<V> {
    fun get(): V
}
