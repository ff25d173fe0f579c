/*
 * Describes a team with its totals, owner and member count.
 */
package app.model2

data class Team(
        val id: String,
        val title: String,
        val totalPoints: Int,
        val averageResponseTimeMs: Long?,
        val ownerId: String,
        val memberCount: Int
)
