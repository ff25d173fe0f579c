package setup

import app.cache2.EighthViewModelFactory
import app.presentation.delete.DeleteAlertViewModel
import navigation.NavigatorViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

internal fun Module.authViewModels() {
    viewModel(definition = EighthViewModelFactory)
    viewModel { NavigatorViewModel(get()) }
    viewModel { DeleteAlertViewModel(get(), get()) }
}
