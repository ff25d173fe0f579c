package app.cache2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ui.forgotpass.ForgotPassLetterViewModel

internal object ForgotPassLetterViewModelFactory : Function2<Scope, DefinitionParameters, ForgotPassLetterViewModel> {
    /**
     * Same three dependencies as ForgotPassViewModelFactory; only the built type differs, and
     * definition goes unused.
     */
    override fun invoke(scope: Scope, definition: DefinitionParameters): ForgotPassLetterViewModel {
        return ForgotPassLetterViewModel(
            navigator = scope.get(),
            requestPasswordResetInteractor = scope.get(),
            soundHelper = scope.get()
        )
    }
}
