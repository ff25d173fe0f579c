/*
 * Four margins, left, top, right, bottom, kept as one immutable value.
 */
package app.ui

data class InitialMargins(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
)
