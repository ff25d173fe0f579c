/*
 * Identifies a team member by id, name and optional icon; serializable.
 */
package app.model2

import java.io.Serializable

data class TeamMember(
        val id: String,
        val firstName: String,
        val lastName: String,
        val iconUrl: String?
) : Serializable
