/*
 * Holds the AppCore of the first started application; a second start throws, and get fails until
 * start has run.
 */
package app.koin

import app.core.AppCore
import core.KoinApplication
import org.koin.core.error.KoinAppAlreadyStartedException

class StandaloneKoinContext : KoinContext {
    private var koin: AppCore? = null

    override fun start(koinApplication: KoinApplication) {
        // Check and store share one lock, so two concurrent starts cannot both succeed.
        synchronized(this) {
            if (koin != null) {
                throw KoinAppAlreadyStartedException("A Koin Application has already been started")
            }
            koin = koinApplication.koin
        }
    }

    override fun get(): AppCore {
        return koin ?: error("KoinApplication has not been started")
    }
}
