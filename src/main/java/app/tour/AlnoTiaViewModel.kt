/*
 * Loads a tour by id and opens full-screen photos. requestTour pushes the screen's tourId into
 * tourIdInput, and switchMap maps it to a liveData block that loads the tour from the data store.
 * Failures are reported through postError instead of being emitted. openFullPhoto plays a tick and
 * navigates to FullPhotoScreen with the image URL.
 */
package app.tour

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.download.api.AuthService
import app.files.SoundHelper
import app.livedata.setValueSafely
import app.presentation.base.BaseViewModel
import app.tour.model.TourInfo
import com.obnevel.adapters.presentation.distinct.fullphoto.FullPhotoScreen
import com.obnevel.adapters.presentation.flow.main.inner.alnotia.AlnoTiaScreen
import navigation.Navigator

internal class AlnoTiaViewModel(
    navigator: Navigator,
    private val localToursDataStore: AuthService,
    private val soundHelper: SoundHelper,
) : BaseViewModel(navigator) {

    private val tourIdInput = MutableLiveData<String>()

    /**
     * Each id that tourIdInput delivers starts a new load block, and currentTour follows only the
     * block for the latest id.
     */
    val currentTour: LiveData<TourInfo> = tourIdInput.switchMap { id ->
        liveData(scope) {
            try {
                // A null tour becomes a NullPointerException through !!, which is caught and
                // reported via postError, so observers never receive null.
                emit(localToursDataStore.getTour(id)!!)
            } catch (e: Exception) {
                postError(e)
            }
        }
    }

    fun requestTour(screen: AlnoTiaScreen) {
        tourIdInput.setValueSafely(screen.tourId)
    }

    fun openFullPhoto(imageUrl: String) {
        soundHelper.playTick()
        // The plain URL string is wrapped as PhotoData.Url before it goes to the screen.
        navigator.navigate(FullPhotoScreen(FullPhotoScreen.PhotoData.Url(imageUrl)))
    }
}
