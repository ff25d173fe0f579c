package setup

import app.cache2.ContextRepositoryFactory
import app.cache2.FourteenthViewModelFactory
import app.cache2.MediaCacheFactory
import app.cache2.MediaCacheManagerFactory
import app.cache2.ThirteenthViewModelFactory
import app.cache2.TwelfthViewModelFactory
import app.download.api.NotificationService
import app.presentation.training.TrainingMenuViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

internal fun Module.trainingViewModels() {
    // The training store: static content from resources.
    single<NotificationService> { ContextRepositoryFactory(this, it) }
    // The video cache (one SimpleCache per folder) and the cached data sources read through it.
    single(definition = MediaCacheFactory)
    single(definition = MediaCacheManagerFactory)

    viewModel(definition = TwelfthViewModelFactory)
    viewModel(definition = ThirteenthViewModelFactory)
    viewModel(definition = FourteenthViewModelFactory)
    viewModel { TrainingMenuViewModel(get(), get(), get()) }
}
