package app.model2

/**
 * A score viewer known by its email; two viewers are the same when their emails are.
 */
data class EmailItem(override val key: String) : ActionItem {
    override val text: String get() = key
    override val name: String get() = key
    val ref: String get() = key
}
