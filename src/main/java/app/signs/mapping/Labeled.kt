package app.signs.mapping

/**
 * Exposes a text label.
 */
interface Labeled {
    val label: String
}
