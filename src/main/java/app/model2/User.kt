/*
 * Describes a user account with location, contact details, activation state and stats.
 */
package app.model2

import app.model.Identifiable
import app.model.Labeled

/**
 * Points default to 0 and average response time to -1 when omitted.
 */
data class User(
        val id: String,
        val firstName: String,
        val lastName: String,
        val country: Identifiable,
        val province: Labeled,
        val email: String,
        val iconUrl: String?,
        val isActivated: Boolean,
        val points: Int = 0,
        val avgResponseTimeMs: Long = -1L
)
