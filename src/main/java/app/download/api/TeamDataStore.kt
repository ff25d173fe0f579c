/*
 * A suspend interface for teams: creating, reading, paging, updating and deleting teams, and
 * joining, inviting or removing members.
 */
package app.download.api

import app.model2.Team
import app.model2.TeamMember

interface TeamDataStore {
    suspend fun removeFromTeam(userId: String, teamId: String)
    /**
     * page and pageSize page the team list; getTeamMembers takes the same paging pair.
     */
    suspend fun getTeams(userId: String, page: Int, pageSize: Int): List<Team>
    suspend fun getTeamMembers(teamId: String, page: Int, pageSize: Int): List<TeamMember>
    suspend fun deleteTeam(teamId: String)
    suspend fun updateTeam(team: Team): Team
    suspend fun getTeamById(teamId: String): Team
    suspend fun getTeamsByUserId(userId: String): List<Team>
    /**
     * code defaults to null, so a caller may join without one.
     */
    suspend fun joinTeam(teamId: String, userId: String, code: String? = null)
    suspend fun inviteToTeam(teamId: String, ownerId: String, memberEmail: String)
    /**
     * members is a list of strings. createTeam and updateTeam both return the resulting Team.
     */
    suspend fun createTeam(ownerId: String, name: String, members: List<String>): Team
}
