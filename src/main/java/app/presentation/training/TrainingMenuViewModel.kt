package app.presentation.training

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.download.api.NotificationService
import app.files.SoundHelper
import app.navigation.NavAnimationData
import app.navigation.Navigator
import app.presentation.base.BaseViewModel
import app.tour.model.DrivingRegulations
import app.training.model.TrainingPrioritiesData
import com.obnevel.adapters.presentation.distinct.training.info.TrainingInfoScreen
import com.obnevel.adapters.presentation.distinct.training.typecovers.TrainingTypeCoverScreen

internal class TrainingMenuViewModel(
        navigator: Navigator,
        trainingStore: NotificationService,
        private val soundHelper: SoundHelper
) : BaseViewModel(navigator) {

    /**
     * Read once at construction, and no new value is ever posted, so later store changes are not
     * shown.
     */
    val trainings: LiveData<List<TrainingPrioritiesData>> = MutableLiveData(trainingStore.getTrainings())

    /**
     * Both open methods play the click sound before navigating with the caller's animation data.
     */
    fun openTrainingTypeCover(drivingRegulations: DrivingRegulations, navAnimationData: NavAnimationData) {
        soundHelper.playClickSound()
        navigator.navigateTo(TrainingTypeCoverScreen(drivingRegulations), navAnimationData)
    }

    fun openTrainingInfo(navAnimationData: NavAnimationData) {
        soundHelper.playClickSound()
        navigator.navigateTo(TrainingInfoScreen(), navAnimationData)
    }

}
