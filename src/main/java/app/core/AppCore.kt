/*
 * Holds the app's navigation, a command cache, a store and the registered flow controllers. start
 * initializes navigation if needed, then starts its router; reset always reinitializes navigation.
 */
package app.core

import app.cache.Navigation
import app.cache.ScopedPropertyCache
import app.store.Store
import app.store.StoreImpl
import flow.FlowController

class AppCore {
    val navigation = Navigation(this)
    private val dispatcher: ScopedPropertyCache = ScopedPropertyCache(this)
    private var _store: Store = StoreImpl()
    val store get() = _store
    private val modules = HashSet<FlowController>()

    fun ensureInitialized() {
        // The Elvis operator runs init only when current is null, so repeated calls keep the
        // existing navigation state.
        navigation.current ?: navigation.init()
    }

    fun start() {
        ensureInitialized()
        navigation.router.start()
    }

    fun reset() {
        navigation.init()
    }

    fun registerModules(modules: List<FlowController>) {
        // Locking on this keeps the local set and navigation's registrations in step when several
        // threads register modules.
        synchronized(this) {
            this.modules += modules
            navigation.registerModules(modules)
        }
    }
}
