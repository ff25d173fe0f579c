package setup

import app.levels.LevelsViewModel
import app.tour.AlnoTiaViewModel
import app.tours2.ToursViewModel
import mainmenu.MainMenuViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import score.ScoreViewModel

/**
 * The main flow: its menu, tours, about a tour, levels and drives, scores.
 */
internal fun Module.contentViewModels() {
    viewModel { MainMenuViewModel(get(), get(), get()) }
    viewModel { ToursViewModel(get(), get(), get()) }
    viewModel { AlnoTiaViewModel(get(), get(), get()) }
    viewModel { LevelsViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel { ScoreViewModel(get(), get(), get(), get(), get()) }
}
