/*
 * Wraps one flag stating whether networks other than Wi-Fi are permitted.
 */
package app.model.video

data class ProcessNoWifiDecision(
    val areNonWifiNetworksPermitted: Boolean
)
