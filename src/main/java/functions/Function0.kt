/*
 * Contract for a callable that takes no arguments and returns R.
 */
package functions

interface Function0<out R> : Function<R> {

    operator fun invoke(): R

}
