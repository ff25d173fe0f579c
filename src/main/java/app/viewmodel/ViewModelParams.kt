/*
 * Groups the inputs for one view model request: its keyed class, an optional qualifier, a
 * parameter factory, a saved bundle, the store and a saved-state owner.
 */
package app.viewmodel

import android.os.Bundle
import androidx.lifecycle.ViewModelStore
import app.savedstate.SavedStateRegistryOwner
import app.types.Keyed
import headers.ViewModelQualifier
import injection.params.DefinitionParameters

class ViewModelParams<T>(
    val modelClass: Keyed<T>,
    val qualifier: ViewModelQualifier?,
    val parametersFactory: (() -> DefinitionParameters)?,
    val state: Bundle?,
    val store: ViewModelStore,
    val extras: SavedStateRegistryOwner?,
)
