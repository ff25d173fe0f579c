/*
 * On first read, loads the saved license salt, or makes and saves a new one if none exists. Later
 * reads reuse that result.
 */
package app.salt

import app.data.stores.PreferencesStore
import app.files.ByteCodec

class SaltProvider(
    private val preferencesStore: PreferencesStore,
    private val saltHelper: ByteCodec
) {
    val salt by lazy {
        var salt = preferencesStore.getLicenseSalt()?.let(saltHelper::toBytes)
        if (salt == null) {
            salt = saltHelper.newKey()
            preferencesStore.setLicenseSalt(saltHelper.toText(salt!!))
        }
        salt
    }
}
