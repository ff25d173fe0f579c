package setup

import app.navigation.back.GoBackPresenter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

internal fun Module.profileViewModels() {
    viewModel { GoBackPresenter(get(), get()) }
}
