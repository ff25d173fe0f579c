package app.model2

/**
 * A score viewer: the e-mail address (lower-cased) that may see the user's scores. Profiles keep
 * them in a LinkedHashSet, so equal addresses collapse into one entry.
 */
data class ActionItem(val key: String)
