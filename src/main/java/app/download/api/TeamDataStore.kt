package app.download.api

import app.model2.Team
import app.model2.TeamMember

interface TeamDataStore {
    suspend fun leaveTeam(forUser: String, teamId: String, reason: String)
    suspend fun getTeamsByUser(userId: String): List<Team>
    /**
     * limit and offset page the member list; getTeams takes the same paging pair.
     */
    suspend fun getTeamMembers(teamId: String, limit: Int, offset: Int): List<TeamMember>
    suspend fun createTeam(title: String, ownerName: String, members: List<String>): Team
    suspend fun addMember(teamId: String, username: String)
    suspend fun updateTeamTitle(teamId: String, newTitle: String)
    suspend fun deleteTeam(teamId: String)
    suspend fun getTeams(userId: String, limit: Int, offset: Int): List<Team>
    suspend fun updateTeam(team: Team): Team
    /**
     * getTeam is the only nullable lookup here, so callers must check for null.
     */
    suspend fun getTeam(teamId: String): Team?
}
