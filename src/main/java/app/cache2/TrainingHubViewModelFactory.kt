/*
 * Creates a TrainingHubViewModel from the navigator, training store and sound helper resolved from
 * the Koin scope by their parameter types.
 */
package app.cache2

import app.training.hub.TrainingHubViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TrainingHubViewModelFactory : Function2<Scope, DefinitionParameters, TrainingHubViewModel> {
    override fun invoke(scope: Scope, definition: DefinitionParameters): TrainingHubViewModel {
        // The definition parameters are ignored.
        return TrainingHubViewModel(
            navigator = scope.get(),
            trainingStore = scope.get(),
            soundHelper = scope.get()
        )
    }
}
