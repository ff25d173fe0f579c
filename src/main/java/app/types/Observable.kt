/*
 * A marker that extends Readable of V and declares no members of its own.
 */
package app.types

interface Observable<V> : Readable<V>
