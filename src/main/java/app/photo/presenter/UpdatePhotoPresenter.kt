/*
 * Drives the update-photo screen. It records whether a photo update succeeded, reports whether the
 * user has a photo, and routes each button to cancel, delete, pick or take a photo. Every action
 * plays a tick sound first. The pick and take actions leave the current screen with goBack before
 * opening the next one.
 */
package app.photo.presenter

import app.files.FileHelper
import app.files.SoundHelper
import navigation.Navigator
import app.presentation.base.BaseViewModel
import app.tour.source.TourStore
import com.obnevel.adapters.presentation.distinct.deletephoto.DeletePhotoScreen
import com.obnevel.adapters.presentation.distinct.updatephoto.PickPhotoScreen
import com.obnevel.adapters.presentation.distinct.updatephoto.TakePhotoScreen
import com.obnevel.adapters.presentation.distinct.updatephoto.UpdatePhotoScreen

class UpdatePhotoPresenter(
    navigator: Navigator,
    private val soundHelper: SoundHelper,
    private val fileHelper: FileHelper,
    private val userGateway: TourStore,
) : BaseViewModel(navigator) {

    /**
     * Only bindScreen sets this, so hasPhoto reflects the bound screen's result only after
     * bindScreen has been called.
     */
    private var photoReady = false

    fun bindScreen(screen: UpdatePhotoScreen) {
        photoReady = screen.isSuccessful
    }

    fun hasPhoto() : Boolean {
        return photoReady || userGateway.currentUser.user.iconUrl != null
    }

    fun onCancel() {
        soundHelper.playTick()
        navigator.goBack()
    }

    fun onDelete() {
        soundHelper.playTick()
        navigator.navigate(DeletePhotoScreen())
    }

    fun onPickPhoto() {
        soundHelper.playTick()
        navigator.goBack()
        navigator.navigate(PickPhotoScreen())
    }

    fun onTakePhoto() {
        soundHelper.playTick()

        // The photo file is created from the current user's id, and its URI is what
        // TakePhotoScreen receives.
        val file = fileHelper.createPhotoFile(userGateway.currentUser.user.id)
        val uri = fileHelper.getUriForFile(file)

        navigator.goBack()
        navigator.navigate(TakePhotoScreen(uri))
    }


}
