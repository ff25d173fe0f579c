/*
 * Pairs a view model store with an optional saved-state owner. The Factory companion builds one by
 * reading the store from any ViewModelStoreOwner.
 */
package app.viewmodel

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.savedstate.SavedStateRegistryOwner

class ViewModelHolder(
    val store: ViewModelStore,
    val extras: SavedStateRegistryOwner?,
) {
    companion object Factory {
        fun of(
            storeOwner: ViewModelStoreOwner,
            extras: SavedStateRegistryOwner?
        ): ViewModelHolder {
            return ViewModelHolder(storeOwner.viewModelStore, extras)
        }
    }
}
