/*
 * Pairs a team with whether its action button leaves or deletes.
 */
package app.viewdata

import app.model2.Team

data class UserTeamViewData(
    val team: Team,
    val buttonState: ButtonState
) {
    enum class ButtonState {
        LEAVE,
        DELETE
    }
}
