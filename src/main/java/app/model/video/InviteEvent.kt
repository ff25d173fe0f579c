package app.model.video

/**
 * An address to invite to the team being shown, sent on the activity's event bus.
 */
data class InviteEvent(val email: String)
