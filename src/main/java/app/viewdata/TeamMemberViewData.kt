/*
 * Pairs a team member with delete-button visibility and one of three owner-label states.
 */
package app.viewdata

import app.model2.TeamMember

data class TeamMemberViewData(
    val member: TeamMember,
    val showDeleteButton: Boolean,
    val ownerLabelState: OwnerLabelState
) {
    enum class OwnerLabelState {
        HIDDEN,
        NOT_OWNER,
        OWNER
    }
}
