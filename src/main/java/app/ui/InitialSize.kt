package app.ui

/**
 * Stores the original width and height of a view before applying system insets.
 */
internal data class InitialSize(
    val width: Int,
    val height: Int,
)
