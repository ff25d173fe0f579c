/*
 * Adapts the ObneVelApi team endpoints to the TeamDataStore interface. It turns web models into
 * Team and TeamMember objects, and a Team back into an update request. Every API call runs inside
 * errorHelper.wrapBackendErrors with an operation label. joinTeam and inviteToTeam also turn
 * chosen HTTP statuses from a BackendException into domain exceptions. createTeam creates the team
 * first and then calls inviteToTeam for each email, so a failed invite does not fail the creation.
 * The class keeps no state beyond its two injected collaborators.
 */
package app.data.stores

import app.data.web.BackendErrorHelper
import app.download.api.TeamDataStore
import app.model2.Team
import app.model2.TeamMember
import com.obnevel.adapters.data.entities.exceptions.BackendException
import com.obnevel.app.data.web.entities.CreateTeamRequestModel
import com.obnevel.app.data.web.entities.TeamMemberModel
import com.obnevel.app.data.web.entities.TeamModel
import com.obnevel.app.data.web.entities.UpdateTeamRequestModel
import com.obnevel.domain.enitites.exceptions.ConnectivityException
import com.obnevel.domain.enitites.exceptions.NoSuchTeamException
import com.obnevel.domain.enitites.exceptions.NotSuitableUserInvitedException
import com.obnevel.domain.enitites.exceptions.TeamBlacklistException
import logging.Logger
import java.util.Locale
import network.ObneVelApi

class TeamDataStoreImpl(
    private val api: ObneVelApi,
    private val errorHelper: BackendErrorHelper
) : TeamDataStore {

    /**
     * Orders teams by title after upper-casing both titles with the default locale, so case does
     * not split the order. For example, "alpha" and "Beta" become "ALPHA" and "BETA" and sort
     * alpha first, while a plain compare would put "Beta" first because uppercase letters sort
     * before lowercase ones.
     */
    private class TeamNameComparator : Comparator<Team> {
        override fun compare(o1: Team, o2: Team): Int {
            val name1 = o1.title.uppercase(Locale.getDefault())
            val name2 = o2.title.uppercase(Locale.getDefault())

            return name1.compareTo(name2)
        }
    }

    private fun mapMember(teamModel: TeamMemberModel): TeamMember = TeamMember(
        id = teamModel.id,
        firstName = teamModel.firstName,
        lastName = teamModel.lastName,
        iconUrl = teamModel.iconUrl
    )

    /**
     * Field names differ between the web model and the domain: name becomes title, points becomes
     * totalPoints, and userCount becomes memberCount.
     */
    private fun mapTeam(teamModel: TeamModel): Team = Team(
        id = teamModel.id,
        title = teamModel.name,
        totalPoints = teamModel.points,
        averageResponseTimeMs = teamModel.avgResponseTime,
        ownerId = teamModel.ownerId,
        memberCount = teamModel.userCount
    )

    // A missing average response time is sent as -1
    private fun mapUpdateRequest(team: Team): UpdateTeamRequestModel = UpdateTeamRequestModel(
        id = team.id,
        name = team.title,
        points = team.totalPoints,
        avgResponseTime = team.averageResponseTimeMs ?: -1L,
        ownerId = team.ownerId
    )

    override suspend fun removeFromTeam(userId: String, teamId: String) {
        errorHelper.wrapBackendErrors("removeFromTeam") {
            api.deleteTeamForUser(teamId = teamId, userId = userId)
        }
    }

    /**
     * Teams whose userCount is 0 or less are dropped after the page is fetched, so a page can come
     * back shorter than pageSize even when more pages exist.
     */
    override suspend fun getTeams(userId: String, page: Int, pageSize: Int): List<Team> {
        return errorHelper.wrapBackendErrors("getTeams") {
            api.getTeams(name = userId, page, pageSize)
                .filter { it.userCount > 0 }
                .map(::mapTeam)
        }
    }

    override suspend fun getTeamMembers(teamId: String, page: Int, pageSize: Int): List<TeamMember> {
        return errorHelper.wrapBackendErrors("getTeamMembers") {
            api.getTeamMembers(teamId = teamId, page, pageSize).map(::mapMember)
        }
    }

    override suspend fun deleteTeam(teamId: String) {
        errorHelper.wrapBackendErrors("deleteTeam") {
            api.deleteTeam(teamId = teamId)
        }
    }

    override suspend fun updateTeam(team: Team): Team {
        return errorHelper.wrapBackendErrors("updateTeam") {
            val request = mapUpdateRequest(team)
            // The team id in the path comes from the same request that is sent as the body, so the
            // two always agree.
            api.updateTeam(teamId = request.id, updateTeamRequestModel = request)
                .let(::mapTeam)
        }
    }

    override suspend fun getTeamById(teamId: String): Team {
        return errorHelper.wrapBackendErrors("getTeamById") {
            api.getTeam(teamId).let(::mapTeam)
        }
    }

    /**
     * Applies the same empty-team filter as getTeams, but then sorts the result by title with
     * TeamNameComparator.
     */
    override suspend fun getTeamsByUserId(userId: String): List<Team> {
        return errorHelper.wrapBackendErrors("getTeamsByUserId") {
            api.getTeamsByUserId(userId = userId)
                .filter { it.userCount > 0 }
                .map(::mapTeam)
                .sortedWith(TeamNameComparator())
        }
    }

    override suspend fun joinTeam(teamId: String, userId: String, code: String?) {
        try {
            errorHelper.wrapBackendErrors("joinTeam") {
                api.updateTeamUser(teamId = teamId, userId = userId, id = code)
            }
        } catch (ex: BackendException) {
            // A BackendException that escapes the wrapped call is mapped by its status: 400
            // becomes TeamBlacklistException, and 404 becomes NoSuchTeamException carrying the
            // team id. Any other status rethrows the original exception, and exceptions of other
            // types are not caught here.
            when (ex.errorModel.status) {
                400 -> throw TeamBlacklistException()
                404 -> throw NoSuchTeamException(teamId)
                else -> throw ex
            }
        }
    }

    override suspend fun inviteToTeam(
        teamId: String,
        ownerId: String,
        memberEmail: String
    ) {
        try {
            errorHelper.wrapBackendErrors("inviteToTeam") {
                api.removeTeamUser(
                    teamId = teamId,
                    userId = ownerId,
                    email = memberEmail
                )
            }
        } catch (ex: BackendException) {
            // Only status 403 is translated, into NotSuitableUserInvitedException; every other
            // BackendException is rethrown unchanged.
            when (ex.errorModel.status) {
                403 -> throw NotSuitableUserInvitedException()
                else -> throw ex
            }
        }
    }

    override suspend fun createTeam(
        ownerId: String,
        name: String,
        members: List<String>
    ): Team {
        return errorHelper.wrapBackendErrors("createTeam") {
            val createTeamRequestModel = CreateTeamRequestModel(
                name = name,
                ownerId = ownerId
            )
            val newTeam = api.createTeam(createTeamRequestModel = createTeamRequestModel)
            // Each email gets its own try block, so one failed invite does not stop the remaining
            // invites. An empty list creates the team with no invites.
            members.forEach { email ->
                try {
                    inviteToTeam(
                        teamId = newTeam.id,
                        ownerId = ownerId,
                        memberEmail = email.lowercase(Locale.getDefault())
                    )
                } catch (ex: Exception) {
                    // Connectivity failures are swallowed silently; any other exception is logged
                    // and then ignored.
                    if (ex !is ConnectivityException) {
                        Logger.d(ex)
                    }
                }
            }
            // The team returned by createTeam is mapped and returned, whatever the outcome of the
            // invites.
            newTeam.let(::mapTeam)
        }
    }
}
