/*
 * Groups a user's account, settings and an ordered, duplicate-free, replaceable viewer set.
 */
package app.model2

data class Profile(
        val user: User,
        val settings: Settings,
        var viewers: LinkedHashSet<ActionItem>
)
