/*
 * Holds the chosen training type and region as one State in stateSource and exposes content for
 * it, which is rebuilt from trainingStore each time selectType sets a new State. Every navigation
 * method plays a tick sound first and then calls the navigator. openTypeCover reads the current
 * State, so selectType must have been called before it. openInfo and openPriorities both call
 * goBackTo for the cover screen class before navigating to their own screen.
 */
package app.training3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import navigation.NavAnimationData
import app.download.api.NotificationService
import app.files.SoundHelper
import app.livedata.setValueSafely
import navigation.Navigator
import app.presentation.base.BaseViewModel
import app.tour.model.CritItem
import app.tour.model.Region
import app.training.model.TrainingTypeData
import com.obnevel.adapters.presentation.distinct.fullphoto.FullPhotoScreen
import com.obnevel.adapters.presentation.distinct.training.info.TrainingInfoScreen
import com.obnevel.adapters.presentation.distinct.training.priorities.TrainingPrioritiesScreen
import com.obnevel.adapters.presentation.distinct.training.typecovers.TrainingTypeCoverScreen

class TrainingViewModel(
    navigator: Navigator,
    private val trainingStore: NotificationService,
    private val soundHelper: SoundHelper
) : BaseViewModel(navigator) {

    private data class State(val type: CritItem.CritType, val regulations: Region)

    private val stateSource = MutableLiveData<State>()

    /**
     * Each new State starts a fresh getTrainingType lookup wrapped in a new LiveData, and content
     * emits nothing until the first selectType.
     */
    val content: LiveData<TrainingTypeData> = stateSource.switchMap {
        MutableLiveData<TrainingTypeData>(
            trainingStore.getTrainingType(it.type, it.regulations)
        )
    }

    fun selectType(type: CritItem.CritType, drivingRegulations: Region) {
        stateSource.setValueSafely(State(type, drivingRegulations))
    }

    fun goBack(navAnimationData: NavAnimationData) {
        soundHelper.playTick()
        navigator.goBack(navAnimationData)
    }

    fun openTypeCover(drivingRegulations: Region, navAnimationData: NavAnimationData) {
        soundHelper.playTick()
        navigator.goBackTo(TrainingTypeCoverScreen::class.java, navAnimationData)
        // The !! throws if selectType was never called. A new cover screen is pushed only when the
        // region differs, so the same region just leaves goBackTo's result.
        if (drivingRegulations != stateSource.value!!.regulations) {
            navigator.navigate(TrainingTypeCoverScreen(drivingRegulations))
        }
    }

    fun openInfo(navAnimationData: NavAnimationData) {
        soundHelper.playTick()
        // Here the animation data goes to navigate, not to goBackTo as it does in openTypeCover.
        navigator.goBackTo(TrainingTypeCoverScreen::class.java)
        navigator.navigate(TrainingInfoScreen(), navAnimationData)
    }

    fun openFullPhoto(photoResId: Int) {
        soundHelper.playTick()
        navigator.navigate(FullPhotoScreen(FullPhotoScreen.PhotoData.Resource(photoResId)))
    }

    fun openPriorities(navAnimationData: NavAnimationData) {
        soundHelper.playTick()
        navigator.goBackTo(TrainingTypeCoverScreen::class.java)
        navigator.navigate(TrainingPrioritiesScreen(), navAnimationData)
    }
}
