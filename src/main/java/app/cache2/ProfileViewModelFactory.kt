/*
 * Builds a ProfileViewModel for Koin, pulling five dependencies from the scope by type; the
 * definition parameters are not used.
 */
package app.cache2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import profile.ProfileViewModel

internal object ProfileViewModelFactory : Function2<Scope, DefinitionParameters, ProfileViewModel> {
    override fun invoke(scope: Scope, definition: DefinitionParameters): ProfileViewModel {
        // Construction fails if any of the five types lacks a binding.
        return ProfileViewModel(
            navigator = scope.get(),
            locationDataStore = scope.get(),
            userGateway = scope.get(),
            updateProfileInteractor = scope.get(),
            soundHelper = scope.get()
        )
    }
}
