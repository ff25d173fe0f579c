/*
 * Koin definitions for the video and drive screens: shared helpers as singles, then view models
 * that each owner receives new and keeps for its lifetime. Entries written as viewModel(definition
 * = ...Factory) take their whole construction from that object, so their dependencies are set
 * there rather than here.
 */
package setup

import app.cache2.CollectorFactory
import app.cache2.DriveClipViewModelFactory
import app.cache2.EmptyCollectorFactory
import app.cache2.DownloadDriveViewModelFactory
import app.cache2.ResourcesWrapperFactory
import app.files.NetworkChecker
import app.data.stores.FontProvider
import app.deletevideo.DeleteVideoViewModel
import app.presenter.VideoFlowPresenter
import app.ui.confirm.ConfirmationViewModel
import app.videogame.GameViewModel
import app.zenlafen.ZenlaFenViewModel
import feedback.viewmodel.DialogResultViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import sounds.SoundScreenModel
import ui.canceldownload.CancelDownloadViewModel

internal fun Module.driveViewModels() {
    // Drive helpers: the game's frame interpolation, the Wi-Fi check, the share text formatter,
    // result fonts.
    single(definition = EmptyCollectorFactory)
    single(definition = CollectorFactory)
    single { NetworkChecker(get()) }
    single(definition = ResourcesWrapperFactory)
    single { FontProvider(get()) }

    viewModel(definition = DownloadDriveViewModelFactory)
    viewModel { CancelDownloadViewModel(get(), get(), get(), get()) }
    viewModel { DeleteVideoViewModel(get(), get(), get()) }
    viewModel { DialogResultViewModel(get(), get()) }
    viewModel { VideoFlowPresenter(get(), get()) }
    viewModel { GameViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel { ConfirmationViewModel(get(), get()) }
    viewModel { ZenlaFenViewModel(get(), get(), get(), get(), get()) }
    viewModel { SoundScreenModel(get(), get()) }
    viewModel(definition = DriveClipViewModelFactory)
}
