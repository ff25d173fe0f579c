/*
 * Keeps a concurrent string-to-string map next to the AppCore it receives.
 */
package app.cache

import app.core.AppCore
import java.util.concurrent.ConcurrentHashMap

class ScopedPropertyCache(private val _koin: AppCore) {

    private val cache: MutableMap<String, String> = ConcurrentHashMap()


}
