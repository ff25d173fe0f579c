/*
 * Builds a ProgressViewModel whose only dependency, the navigator, is resolved from the Koin scope
 * by type; definition parameters are ignored.
 */
package app.cache2

import app.ui.progress.ProgressViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProgressViewModelFactory : Function2<Scope, DefinitionParameters, ProgressViewModel> {
    override fun invoke(scope: Scope, definition: DefinitionParameters): ProgressViewModel {
        return ProgressViewModel(
            navigator = scope.get()
        )
    }
}
