/*
 * Joins Property with Observable of the same value type V, adding no members.
 */
package app.types

interface MutableProperty<T, V> : Property<T, V>, Observable<V>
