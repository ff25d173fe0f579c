/*
 * Joins user and settings; viewers is a reassignable, insertion-ordered set.
 */
package app.model.video

import app.model2.ActionItem
import app.model2.Settings
import java.util.LinkedHashSet

data class IntermediateProfile(
    val user: IntermediateUser,
    val settings: Settings,
    var viewers: LinkedHashSet<ActionItem>
)
