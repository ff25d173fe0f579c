package setup

import app.cache2.EighthViewModelFactory
import app.cache2.NinthViewModelFactory
import app.presentation.base.AppViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

internal fun Module.authViewModels() {
    viewModel(definition = EighthViewModelFactory)
    viewModel { AppViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel(definition = NinthViewModelFactory)
}
