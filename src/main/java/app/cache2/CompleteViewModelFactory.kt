package app.cache2

import app.flow.complete.CompleteViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CompleteViewModelFactory : Function2<Scope, DefinitionParameters, CompleteViewModel> {
    override fun invoke(scope: Scope, definition: DefinitionParameters): CompleteViewModel {
        // Shares UpdatePhotoPresenterFactory's dependency set exactly, so a dependency missing from the
        // scope fails both factories alike.
        return CompleteViewModel(
            navigator = scope.get(),
            soundHelper = scope.get(),
            fileHelper = scope.get(),
            userGateway = scope.get()
        )
    }
}
