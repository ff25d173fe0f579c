/*
 * Reports whether a back press was consumed; true ends further handling.
 */
package app.ui

interface BackHandler {
    fun handleBack(): Boolean
}
