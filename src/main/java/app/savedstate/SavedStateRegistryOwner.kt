package app.savedstate

import androidx.lifecycle.t_2
import androidx.savedstate.a_2

/**
 * Owners are passed to SavedStateController.create and setViewTreeOwner.
 */
interface SavedStateRegistryOwner : t_2 {
    /**
     * Returns the saved state registry of this owner.
     */
    fun getSavedStateRegistry(): a_2
}
