/*
 * Plays a tick sound and then opens the training info screen, calling navigate without animation
 * data.
 */
package app.training.info

import app.files.SoundHelper
import app.presentation.base.BaseViewModel
import com.obnevel.adapters.presentation.distinct.training.info.TrainingInfoScreen
import navigation.Navigator

class TrainingInfoViewModel(
  navigator: Navigator,
  private val soundHelper: SoundHelper
) : BaseViewModel(navigator) {

  fun openInfo() {
    soundHelper.playTick()
    navigator.navigate(TrainingInfoScreen())
  }
}
