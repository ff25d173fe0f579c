/*
 * Removes one viewer from the current user's profile and stores the profile, rejecting a viewer
 * who isn't already listed.
 */
package app.account

import app.model2.ActionItem
import app.tour.source.TourStore
import com.obnevel.domain.enitites.exceptions.ScoreViewerValidationException

class ScoreViewerRemoveInteractor(
    private val userGateway: TourStore,
) {
    suspend fun removeViewer(viewer: ActionItem) {
        val profile = userGateway.currentUser
        val viewers = LinkedHashSet(profile.viewers)
        // The viewers are edited in a copy, so an absent viewer throws before the profile is
        // changed or stored.
        if (!viewers.remove(viewer)) {
            throw ScoreViewerValidationException("This email is not in the list")
        }
        profile.viewers = viewers
        userGateway.storeProfile(profile)
    }
}
