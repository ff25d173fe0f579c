package app.cache2

import app.training.presentation.TrainingViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds app.training.presentation.TrainingViewModel; TrainingDetailViewModelFactory builds a
 * same-named class from app.training3, so keep imports distinct.
 */
internal object TrainingCoversViewModelFactory : Function2<Scope, DefinitionParameters, TrainingViewModel> {
    override fun invoke(scope: Scope, definition: DefinitionParameters): TrainingViewModel {
        return TrainingViewModel(
            navigator = scope.get(),
            trainingStore = scope.get(),
            soundHelper = scope.get()
        )
    }
}
