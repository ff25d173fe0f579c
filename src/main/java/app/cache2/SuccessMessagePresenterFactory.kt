package app.cache2

import com.obnevel.adapters.presentation.flow.authmessage.inner.SuccessMessagePresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SuccessMessagePresenterFactory : Function2<Scope, DefinitionParameters, SuccessMessagePresenter> {
    override fun invoke(scope: Scope, definition: DefinitionParameters): SuccessMessagePresenter {
        // userGateway resolves by its parameter type, so whatever Koin binds to that type is
        // injected.
        return SuccessMessagePresenter(
            navigator = scope.get(),
            userGateway = scope.get(),
            soundHelper = scope.get()
        )
    }
}
