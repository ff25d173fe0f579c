package setup

import app.addscore.AddScoreViewerViewModel
import app.cache2.FifthViewModelFactory
import app.cache2.SeventhViewModelFactory
import app.cache2.ThirdViewModelFactory
import app.navigation.back.GoBackPresenter
import app.settings.viewmodel.SettingsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import sellabex.DeleteScoreViewerViewModel

internal fun Module.profileViewModels() {
    viewModel(definition = SeventhViewModelFactory) // ProfileViewModel
    viewModel(definition = ThirdViewModelFactory) // UpdatePhotoPresenter
    viewModel(definition = FifthViewModelFactory) // CompleteViewModel (delete the photo)
    viewModel { GoBackPresenter(get(), get()) }
    viewModel { SettingsViewModel(get(), get(), get(), get()) }
    viewModel { AddScoreViewerViewModel(get(), get(), get()) }
    viewModel { DeleteScoreViewerViewModel(get(), get(), get()) }
}
