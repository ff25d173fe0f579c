/*
 * Backs the training menu. It reads the training priority list once, when the view model is built,
 * and exposes it read-only. Each open action plays a tick sound and then navigates, using the
 * animation data the caller passes in.
 */
package app.presentation.training

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.download.api.NotificationService
import app.files.SoundHelper
import navigation.NavAnimationData
import navigation.Navigator
import app.presentation.base.BaseViewModel
import app.tour.model.Region
import app.training.model.TrainingPrioritiesData
import com.obnevel.adapters.presentation.distinct.training.info.TrainingInfoScreen
import com.obnevel.adapters.presentation.distinct.training.typecovers.TrainingTypeCoverScreen

internal class TrainingMenuViewModel(
        navigator: Navigator,
        trainingStore: NotificationService,
        private val soundHelper: SoundHelper
) : BaseViewModel(navigator) {

    /**
     * The list is fetched once and nothing here posts new values, so later changes in the store do
     * not reach observers.
     */
    val trainings: LiveData<List<TrainingPrioritiesData>> = MutableLiveData(trainingStore.getTrainingPriorities())

    fun openTrainingTypeCover(drivingRegulations: Region, navAnimationData: NavAnimationData) {
        soundHelper.playTick()
        navigator.navigate(TrainingTypeCoverScreen(drivingRegulations), navAnimationData)
    }

    fun openTrainingInfo(navAnimationData: NavAnimationData) {
        soundHelper.playTick()
        navigator.navigate(TrainingInfoScreen(), navAnimationData)
    }

}
