/*
 * Closes a nullable resource; if e is set, a close failure is added to e as suppressed.
 */
package app.util

inline fun AutoCloseable?.closeFinally(e: Throwable?) {
    when {
        this == null -> {}
        e == null -> close()
        else ->
            try {
                close()
            } catch (closeException: Throwable) {
                e.addSuppressed(closeException)
            }
    }
}
