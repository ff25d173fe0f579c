/*
 * Supports the training hub. It exposes training info read from the store once, at construction.
 * Each open call plays a tick sound and then navigates with the caller's animation data, to the
 * type-cover screen for the given region or to the priorities screen.
 */
package app.training.hub

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import navigation.NavAnimationData
import app.download.api.NotificationService
import app.files.SoundHelper
import app.presentation.base.BaseViewModel
import app.tour.model.Region
import app.training.model.TrainingInfo
import com.obnevel.adapters.presentation.distinct.training.priorities.TrainingPrioritiesScreen
import com.obnevel.adapters.presentation.distinct.training.typecovers.TrainingTypeCoverScreen
import navigation.Navigator

class TrainingHubViewModel(
  navigator: Navigator,
  trainingStore: NotificationService,
  private val soundHelper: SoundHelper
) : BaseViewModel(navigator) {

  /**
   * Filled once when the view model is built. Nothing in this class posts a new value, so later
   * store changes do not reach observers.
   */
  val trainingStatus: LiveData<TrainingInfo> = MutableLiveData(trainingStore.getTrainingInfo())


  fun openTypeCovers(drivingRegulations: Region, navAnimationData: NavAnimationData) {
    soundHelper.playTick()
    navigator.navigate(TrainingTypeCoverScreen(drivingRegulations), navAnimationData)
  }

  fun openPriorities(navAnimationData: NavAnimationData) {
    soundHelper.playTick()
    navigator.navigate(TrainingPrioritiesScreen(), navAnimationData)
  }
}
