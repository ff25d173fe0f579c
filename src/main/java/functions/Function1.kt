/*
 * Contract for a callable that takes one P1 and returns R.
 */
package functions

interface Function1<in P1, out R> : Function<R> {

    operator fun invoke(p1: P1): R

}
