/*
 * Creates a ForgotPassViewModel by resolving its navigator, password-reset interactor and sound
 * helper from the Koin scope by type.
 */
package app.cache2

import app.forgotpass.ForgotPassViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ForgotPassViewModelFactory : Function2<Scope, DefinitionParameters, ForgotPassViewModel> {
    override fun invoke(scope: Scope, definition: DefinitionParameters): ForgotPassViewModel {
        // The definition parameters are never read.
        return ForgotPassViewModel(
            navigator = scope.get(),
            requestPasswordResetInteractor = scope.get(),
            soundHelper = scope.get()
        )
    }
}
