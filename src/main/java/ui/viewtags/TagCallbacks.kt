package ui.viewtags

/**
 * One instance per view, stored under the dispose tag key.
 */
internal class TagCallbacks {

    private val callbacks = arrayListOf<Disposable>()

    // Disposes callbacks in reverse order.
    fun runAll() {
        for (i in callbacks.lastIndex downTo 0) {
            callbacks[i].dispose()
        }
    }
}
