package app.files

/**
 * Tells whether the device is on Wi-Fi (downloads on other networks ask the user first).
 */
interface NetworkChecker {
    fun isWifiConnected(): Boolean
}
