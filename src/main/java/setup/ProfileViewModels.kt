/*
 * Registers the view models of the profile, photo and settings screens. Three come from factory
 * objects; the rest are built inline, with each get() resolved by its parameter's type. Koin's
 * viewModel keeps one instance per owner's ViewModelStore, not one per request.
 */
package setup

import app.addscore.AddScoreViewerViewModel
import app.cache2.CompleteViewModelFactory
import app.cache2.ProfileViewModelFactory
import app.cache2.UpdatePhotoPresenterFactory
import app.navigation.back.GoBackPresenter
import app.settings.viewmodel.SettingsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import sellabex.DeleteScoreViewerViewModel

internal fun Module.profileViewModels() {
    viewModel(definition = ProfileViewModelFactory) // ProfileViewModel
    viewModel(definition = UpdatePhotoPresenterFactory) // UpdatePhotoPresenter
    viewModel(definition = CompleteViewModelFactory) // CompleteViewModel (delete the photo)
    viewModel { GoBackPresenter(get(), get()) }
    viewModel { SettingsViewModel(get(), get(), get(), get()) }
    viewModel { AddScoreViewerViewModel(get(), get(), get()) }
    viewModel { DeleteScoreViewerViewModel(get(), get(), get()) }
}
