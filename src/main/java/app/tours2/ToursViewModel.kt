/*
 * Loads tours, sorts them by title with tourSorter and splits them into available and upcoming
 * lists for a screen. Calling refresh fires refreshTrigger, which allTours maps into a new
 * liveData block run in scope. availableTours and upcomingTours are filtered again each time
 * allTours emits. Clicking a tour plays a tick and then opens its levels screen.
 */
package app.tours2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.account.GetToursInteractor
import app.files.SoundHelper
import app.presentation.base.BaseViewModel
import app.sorting.NumericStringComparator
import app.tour.model.TourInfo
import com.obnevel.adapters.presentation.flow.main.inner.levels.LevelsScreen
import logging.Logger
import navigation.Navigator
import app.events.MutableEventLiveData
import app.livedata.triggerUpdate

class ToursViewModel(
        navigator: Navigator,
        private val getToursInteractor: GetToursInteractor,
        private val soundHelper: SoundHelper
) : BaseViewModel(navigator) {
    private val refreshTrigger = MutableEventLiveData<Unit>()
    private val tourSorter = NumericStringComparator(TourInfo::title)
    /**
     * Each trigger swaps in a new liveData block, so later values come only from the newest load.
     */
    private val allTours: LiveData<List<TourInfo>> = refreshTrigger.switchMap {
        liveData(context = scope) {
            try {
                // If the interactor throws, postError gets the exception and nothing is emitted,
                // so the lists keep their last contents.
                getToursInteractor { tours: List<TourInfo> ->
                    emit(tours.sortedWith(tourSorter))
                }
            } catch (e: Exception) {
                postError(e)
            }
        }
    }
    /**
     * Each new allTours list produces a fresh filtered LiveData holding that list.
     */
    val availableTours = allTours.switchMap { all: List<TourInfo> ->
        MutableLiveData(all.filter { it.status == TourInfo.Availability.AVAILABLE })
    }
    val upcomingTours = allTours.switchMap { all: List<TourInfo> ->
        MutableLiveData(all.filter { it.status == TourInfo.Availability.UPCOMING })
    }

    fun onTourClicked(tour: TourInfo) {
        // Playing sound
        Logger.d("onTourClicked: $tour")
        soundHelper.playTick()
        // Navigating
        navigator.navigate(LevelsScreen(
                tourId = tour.id,
                training = tour.type === TourInfo.TourType.TRAINING
        ))
    }

    fun refresh() {
        refreshTrigger.triggerUpdate()
    }

}
