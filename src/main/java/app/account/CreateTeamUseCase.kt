/*
 * Trims the title and validates the trimmed value, then asks the store to create a team with the
 * given member ids.
 */
package app.account

import app.model2.Team
import app.tour.source.TourStore
import app.validation.Validator
import com.obnevel.domain.enitites.exceptions.validation.TeamTitleValidationException

class CreateTeamUseCase(
    private val teamTitleValidator: Validator<String, TeamTitleValidationException>,
    private val userGateway: TourStore
) {
    suspend fun createTeam(title: String, userIds: List<String>): Team {
        val newTitle = title.trim()
        // If validation throws, the store is never called and no team is created.
        teamTitleValidator.validate(newTitle)

        val team = userGateway.createTeam(title = newTitle, memberIds = userIds)
        return team
    }
}
