/*
 * Drives the training screens. A region passed to setRegulations feeds trainingCovers, which maps
 * each new region to a cover list from trainingStore. Each open method plays a tick sound first
 * and then navigates to a training screen with the given animation data. openTypeDetail reads the
 * stored region, so setRegulations must be called before it.
 */
package app.training.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import navigation.NavAnimationData
import app.files.SoundHelper
import app.livedata.setValueSafely
import navigation.Navigator
import app.presentation.base.BaseViewModel
import app.tour.model.Region
import app.training.model.TrainingTypeCover
import app.download.api.NotificationService
import com.obnevel.adapters.presentation.distinct.training.info.TrainingInfoScreen
import com.obnevel.adapters.presentation.distinct.training.priorities.TrainingPrioritiesScreen
import com.obnevel.adapters.presentation.distinct.training.typecovers.TrainingTypeCoverScreen
import com.obnevel.adapters.presentation.distinct.training.typedetail.TrainingTypeDetailScreen

class TrainingViewModel(
    navigator: Navigator,
    private val trainingStore: NotificationService,
    private val soundHelper: SoundHelper,
) : BaseViewModel(navigator) {

    private val regulationsLive = MutableLiveData<Region>()

    /**
     * The lookup runs again for each region that is set, but only while trainingCovers has an
     * active observer.
     */
    val trainingCovers: LiveData<List<TrainingTypeCover>> = regulationsLive.map {
        trainingStore.getTrainingCovers(it)
    }

    fun setRegulations(regulations: Region) {
        regulationsLive.setValueSafely(regulations)
    }

    fun openTypeDetail(cover: TrainingTypeCover, navAnimationData: NavAnimationData) {
        soundHelper.playTick()
        navigator.navigate(
            TrainingTypeDetailScreen(
                cover.type,
                regulationsLive.value!!
            ), navAnimationData
        )
    }

    /**
     * Uses the region passed in here, not the stored one, so it works before setRegulations is
     * called.
     */
    fun openTypeCover(drivingRegulations: Region, navAnimationData: NavAnimationData) {
        soundHelper.playTick()
        navigator.navigate(TrainingTypeCoverScreen(drivingRegulations), navAnimationData)
    }

    fun openTrainingInfo(navAnimationData: NavAnimationData) {
        soundHelper.playTick()
        navigator.navigate(TrainingInfoScreen(), navAnimationData)
    }

    fun openTrainingPriorities(navAnimationData: NavAnimationData) {
        soundHelper.playTick()
        navigator.navigate(TrainingPrioritiesScreen(), navAnimationData)
    }
}
