/*
 * Holds mutable preferences; the volume on/off switch is derived from the volume level.
 */
package app.model2

import app.tour.model.SpeedFactor

data class Settings(
        var areFeedbackSoundsEnabled: Boolean,
        var areCriticalItemMarked: Boolean,
        var videoSpeed: SpeedFactor,
        var videoVolume: Float
) {

    var isVideoVolumeOn: Boolean
        get() = videoVolume > 0f
        set(value) {
            // Only a real change acts: turning on keeps 0.8 as is, but 0 becomes 0.5.
            if (value != isVideoVolumeOn) {
                videoVolume = if (value) 0.5f else .0f
            }
        }
}
