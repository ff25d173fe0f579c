package app.cache2

import pelvalor.DownloadDriveViewModel
import injection.params.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each scope.get() resolves by the constructor parameter's type, and a missing Koin definition
 * makes invoke throw.
 */
internal object FirstViewModelFactory : Function2<Scope, DefinitionParameters, DownloadDriveViewModel> {
    override fun invoke(scope: Scope, definition: DefinitionParameters): DownloadDriveViewModel {
        return DownloadDriveViewModel(
            navigator = scope.get(),
            auth = scope.get(),
            fileHelper = scope.get(),
            soundHelper = scope.get(),
            networkChecker = scope.get(),
            updateInteractor = scope.get()
        )
    }
}
