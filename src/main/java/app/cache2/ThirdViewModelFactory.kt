package app.cache2

import app.photo.presenter.UpdatePhotoPresenter
import injection.params.DefinitionParameters
import org.koin.core.scope.Scope

internal object ThirdViewModelFactory : Function2<Scope, DefinitionParameters, UpdatePhotoPresenter> {
    override fun invoke(scope: Scope, definition: DefinitionParameters): UpdatePhotoPresenter {
        // Named arguments are evaluated in written order, so navigator resolves first and
        // tourDataSource last.
        return UpdatePhotoPresenter(
            navigator = scope.get(),
            soundHelper = scope.get(),
            fileHelper = scope.get(),
            tourDataSource = scope.get()
        )
    }
}
