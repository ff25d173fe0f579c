/*
 * Creates a SignInViewModel by fetching its navigator, login interactor and sound helper from the
 * Koin scope, each resolved by constructor parameter type.
 */
package app.cache2

import com.obnevel.adapters.presentation.flow.auth.inner.signin.SignInViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SignInViewModelFactory : Function2<Scope, DefinitionParameters, SignInViewModel> {
    override fun invoke(scope: Scope, definition: DefinitionParameters): SignInViewModel {
        return SignInViewModel(
            navigator = scope.get(),
            loginInteractor = scope.get(),
            soundHelper = scope.get()
        )
    }
}
