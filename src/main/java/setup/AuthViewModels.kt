package setup

import app.cache2.EighthViewModelFactory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

internal fun Module.authViewModels() {
    viewModel(definition = EighthViewModelFactory)
}
