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
import pg.h_2

internal class AlnoTiaViewModel(
    navigator: h_2,
    private val localToursDataStore: AuthService,
    private val soundHelper: SoundHelper,
) : BaseViewModel(navigator) {

    private val tourIdInput = MutableLiveData<String>()

    /**
     * switchMap starts a fresh load each time a new id is posted and drops the source built for
     * the previous id.
     */
    val currentTour: LiveData<TourInfo> = tourIdInput.switchMap { id ->
        liveData(coroutineContext) {
            try {
                // A null tour becomes a NullPointerException through !!, which is caught and
                // reported via fail, so observers never receive null.
                emit(localToursDataStore.getTour(id)!!)
            } catch (e: Exception) {
                fail(e)
            }
        }
    }

    fun requestTour(screen: AlnoTiaScreen) {
        tourIdInput.setValueSafely(screen.getTourId())
    }

    fun openFullPhoto(imageUrl: String) {
        soundHelper.playClickSound()
        navigator.g(FullPhotoScreen(FullPhotoScreen.PhotoData.UrlPhoto(imageUrl)))
    }
}
