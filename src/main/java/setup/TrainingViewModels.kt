package setup

import app.cache2.ContextRepositoryFactory
import app.cache2.TrainingHubViewModelFactory
import app.cache2.MediaCacheFactory
import app.cache2.MediaCacheManagerFactory
import app.cache2.TrainingDetailViewModelFactory
import app.cache2.TrainingCoversViewModelFactory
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

    viewModel(definition = TrainingCoversViewModelFactory)
    viewModel(definition = TrainingDetailViewModelFactory)
    viewModel(definition = TrainingHubViewModelFactory)
    viewModel { TrainingMenuViewModel(get(), get(), get()) }
}
