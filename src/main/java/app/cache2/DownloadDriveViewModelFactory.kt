/*
 * Builds a DownloadDriveViewModel for Koin by pulling each of its six constructor dependencies
 * from the given scope, resolved by the declared parameter type.
 */
package app.cache2

import pelvalor.DownloadDriveViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DownloadDriveViewModelFactory : Function2<Scope, DefinitionParameters, DownloadDriveViewModel> {
    override fun invoke(scope: Scope, definition: DefinitionParameters): DownloadDriveViewModel {
        // The definition parameters go unused, so callers cannot pass per-instance values.
        return DownloadDriveViewModel(
            navigator = scope.get(),
            localContentDataStore = scope.get(),
            downloadHelper = scope.get(),
            soundHelper = scope.get(),
            wifiHelper = scope.get(),
            downloadVideoInteractor = scope.get()
        )
    }
}
