package app.ui

/**
 * Stores the original padding of a view before applying system insets.
 */
internal data class InitialPadding(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
)
