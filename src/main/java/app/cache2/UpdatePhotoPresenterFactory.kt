package app.cache2

import app.photo.presenter.UpdatePhotoPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UpdatePhotoPresenterFactory : Function2<Scope, DefinitionParameters, UpdatePhotoPresenter> {
    override fun invoke(scope: Scope, definition: DefinitionParameters): UpdatePhotoPresenter {
        // Named arguments are evaluated in written order, so navigator resolves first and
        // userGateway last.
        return UpdatePhotoPresenter(
            navigator = scope.get(),
            soundHelper = scope.get(),
            fileHelper = scope.get(),
            userGateway = scope.get()
        )
    }
}
