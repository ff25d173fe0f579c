package setup

import app.cache2.CollectorFactory
import app.cache2.EmptyCollectorFactory
import app.data.stores.FontProvider
import app.files.NetworkChecker
import app.presenter.VideoFlowPresenter
import app.ui.confirm.ConfirmationViewModel
import feedback.viewmodel.DialogResultViewModel
import sounds.SoundScreenModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

internal fun Module.driveViewModels() {
    // Drive helpers: the game's frame interpolation, Wi-Fi check, result screen fonts.
    single(definition = EmptyCollectorFactory)
    single(definition = CollectorFactory)
    single { NetworkChecker(get()) }
    single { FontProvider(get()) }

    viewModel { VideoFlowPresenter(get(), get()) }
    viewModel { ConfirmationViewModel(get(), get()) }
    viewModel { DialogResultViewModel(get(), get()) }
    viewModel { SoundScreenModel(get(), get()) }
}
