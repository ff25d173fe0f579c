/*
 * Builds a DriveClipViewModel from three dependencies fetched from the Koin scope by their
 * constructor parameter types; the definition parameters are ignored.
 */
package app.cache2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import presentation.driveclip.DriveClipViewModel

internal object DriveClipViewModelFactory : Function2<Scope, DefinitionParameters, DriveClipViewModel> {
    override fun invoke(scope: Scope, definition: DefinitionParameters): DriveClipViewModel {
        return DriveClipViewModel(
            navigator = scope.get(),
            contentGateway = scope.get(),
            soundHelper = scope.get()
        )
    }
}
