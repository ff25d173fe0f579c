package app.model2

/**
 * A score viewer as the settings list shows it: [key] identifies it, [text] and [name] are shown.
 */
interface ActionItem {
    val key: String
    val text: String
    val name: String
}
