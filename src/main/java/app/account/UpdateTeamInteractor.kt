/*
 * Updates a team's title and owner and then removes a set of members from it. The title and the
 * owner count as changed only when given non-null and different from the team's values. The team
 * is rewritten once if either changed, with the other fields copied from the team passed in.
 */
package app.account

import app.model2.Team
import app.model2.TeamMember
import app.tour.source.TourStore
import app.validation.Validator
import com.obnevel.domain.enitites.exceptions.ConnectivityException
import com.obnevel.domain.enitites.exceptions.validation.TeamTitleValidationException
import logging.Logger

class UpdateTeamInteractor(
    private val titleValidator: Validator<String?, TeamTitleValidationException>,
    private val userGateway: TourStore
) {
    suspend operator fun invoke(team: Team, title: String?, ownerId: String?, membersToRename: Set<TeamMember>) {
        val isTitleChanged = title != null && title != team.title
        val isOwnerChanged = ownerId != null && ownerId != team.ownerId
        val newTitle = if (isTitleChanged)
            // The trim happens after the comparison, so a title of " A " against "A" counts as
            // changed and writes "A". A validator exception thrown here stops everything before
            // any store call.
            title!!.trim().also { titleValidator.validate(it) }
        else team.title
        val newOwnerId = if (isOwnerChanged)
            ownerId!!
        else team.ownerId
        if (isTitleChanged || isOwnerChanged) {
            // The points, response time and member count come from the given team object, not from
            // a fresh read of the store.
            userGateway.updateTeam(Team(team.id, newTitle, team.totalPoints, team.averageResponseTimeMs, newOwnerId, team.memberCount))
        }
        // Each rename is tried on its own, so one failure does not stop the rest. Connectivity
        // errors are dropped and other errors go to Logger.d.
        membersToRename.forEach {
            try {
                // Each entry is passed to removeFromTeam with the member's id and the team's id.
                userGateway.removeFromTeam(it.id, team.id)
            } catch (e: Exception) {
                if (e !is ConnectivityException)
                    Logger.d(e)
            }
        }
    }
}
