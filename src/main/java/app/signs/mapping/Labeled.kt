package app.signs.mapping

/**
 * Exposes a text label through getLabel.
 */
interface Labeled {
    fun getLabel(): String
}
