package setup

import app.account.ContentDeleteInteractor
import app.account.ContentUpdateInteractor
import org.koin.core.module.Module

internal fun Module.interactorDefinitions() {
    factory { ContentUpdateInteractor(get()) }
    factory { ContentDeleteInteractor(get()) }
}
