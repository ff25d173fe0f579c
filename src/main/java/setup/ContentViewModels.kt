package setup

import app.data.impl.ShareMessageFormatter
import app.files.NetworkChecker
import app.levels.LevelsViewModel
import app.sorting.LabelFormatter
import app.tour.AlnoTiaViewModel
import app.tours2.ToursViewModel
import mainmenu.MainMenuViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import score.ScoreViewModel

/**
 * The main flow: its menu, tours, about a tour, levels and drives, scores.
 */
internal fun Module.contentViewModels() {
    // Also bound by the drive screens' DriveViewModels.kt: keep one of each when both are in.
    single { NetworkChecker(get()) }
    single<LabelFormatter> { ShareMessageFormatter(androidContext().resources) }

    viewModel { MainMenuViewModel(get(), get(), get()) }
    viewModel { ToursViewModel(get(), get(), get()) }
    viewModel { AlnoTiaViewModel(get(), get(), get()) }
    viewModel { LevelsViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel { ScoreViewModel(get(), get(), get(), get(), get()) }
}
