package app.model.video

import app.model2.TeamMember

/**
 * A member to remove from the team being edited, sent on the activity's event bus.
 */
data class RemoveMemberEvent(val member: TeamMember)
