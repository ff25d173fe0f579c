/*
 * Applies optional preference changes directly to the current profile's settings object and then
 * stores that same profile. A null argument leaves its matching setting as it was.
 */
package app.account

import app.tour.model.SpeedFactor
import app.tour.source.TourStore

class UpdateProfilePreferencesInteractor(private val userGateway: TourStore) {
    suspend fun applyChanges(
        videoVolumeOn: Boolean? = null,
        feedbackSoundsEnabled: Boolean? = null,
        criticalItemMarked: Boolean? = null,
        videoSpeed: SpeedFactor? = null,
        videoVolume: Float? = null
    ) {
        val originalProfile = userGateway.currentUser
        val preferences = originalProfile.settings
        // a given volume takes precedence over the on/off switch
        when {
            videoVolume != null -> preferences.videoVolume = videoVolume
            videoVolumeOn != null -> preferences.isVideoVolumeOn = videoVolumeOn
        }
        feedbackSoundsEnabled?.let { preferences.areFeedbackSoundsEnabled = it }
        criticalItemMarked?.let { preferences.areCriticalItemMarked = it }
        videoSpeed?.let { preferences.videoSpeed = it }
        // The profile is stored even when every argument is null, which writes it back unchanged.
        userGateway.storeProfile(originalProfile)
    }
}
