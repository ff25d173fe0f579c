/*
 * A photo-update dialog that binds its UpdatePhotoPresenter to the screen and shows the delete
 * button only when the presenter reports a photo. It routes import, camera, delete and container
 * taps through throttleClick to the matching presenter actions.
 */
package app.dialogs

import androidx.core.view.isVisible
import app.photo.presenter.UpdatePhotoPresenter
import app.presentation.base.ErrorSource
import app.ui.BaseDialogFragment
import app.ui.binding.UpdatePhotoDialogBinding
import com.obnevel.adapters.presentation.distinct.updatephoto.UpdatePhotoScreen
import org.koin.androidx.viewmodel.ext.android.viewModel

class TakePhotoDialog :
    BaseDialogFragment<UpdatePhotoDialogBinding>() {

    private val presenterLazy = viewModel<UpdatePhotoPresenter>()
    private val photoPresenter by presenterLazy

    /**
     * Uses the same Lazy as photoPresenter, so getViewModel returns the instance this dialog binds
     * and calls.
     */
    private val viewModel: UpdatePhotoPresenter by presenterLazy

    override fun getViewModel(): ErrorSource = viewModel

    override fun UpdatePhotoDialogBinding.bindView() {
        // The screen is bound first. The delete button's visibility below is read from the
        // presenter once, afterwards, and is not refreshed by this dialog.
        photoPresenter.bindScreen(screen as UpdatePhotoScreen)
        // delete button
        deleteButton.isVisible = photoPresenter.hasPhoto()
        // actions
        val importThrottled = throttleClick(photoPresenter::onPickPhoto)
        val cameraThrottled = throttleClick(photoPresenter::onTakePhoto)
        val deleteThrottled = throttleClick(photoPresenter::onDelete)
        val cancelThrottled = throttleClick(photoPresenter::onCancel)
        importButton.setOnClickListener { importThrottled() }
        cameraButton.setOnClickListener { cameraThrottled() }
        deleteButton.setOnClickListener { deleteThrottled() }
        container.setOnClickListener { cancelThrottled() }
    }

}
