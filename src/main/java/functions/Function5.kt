/*
 * Five-input type with result R that declares no invoke member itself.
 */
package functions

interface Function5<in P1, in P2, in P3, in P4, in P5, out R> : Function<R>
