/*
 * Creates a NewPassViewModel, resolving each of its three constructor dependencies from the Koin
 * scope by the declared parameter type.
 */
package app.cache2

import app.presentation.newpass.NewPassViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NewPassViewModelFactory : Function2<Scope, DefinitionParameters, NewPassViewModel> {
    override fun invoke(scope: Scope, definition: DefinitionParameters): NewPassViewModel {
        // Arguments resolve in written order, navigator first.
        return NewPassViewModel(
            navigator = scope.get(),
            setNewPasswordInteractor = scope.get(),
            soundHelper = scope.get()
        )
    }
}
