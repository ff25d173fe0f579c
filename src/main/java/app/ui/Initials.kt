package app.ui

/**
 * Keeps a view's initial padding, margins and size together so the insets listener
 * can reuse the same snapshot when the window insets change.
 */
internal data class Initials(
    val padding: InitialPadding,
    val margins: InitialMargins,
    val size: InitialSize,
)
