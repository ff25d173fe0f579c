/*
 * Builds the app.training3 TrainingViewModel from a navigator, training store and sound helper
 * fetched from the Koin scope by type.
 */
package app.cache2

import app.training3.TrainingViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TrainingDetailViewModelFactory : Function2<Scope, DefinitionParameters, TrainingViewModel> {
    override fun invoke(scope: Scope, definition: DefinitionParameters): TrainingViewModel {
        // The definition parameters go unused.
        return TrainingViewModel(
            navigator = scope.get(),
            trainingStore = scope.get(),
            soundHelper = scope.get()
        )
    }
}
