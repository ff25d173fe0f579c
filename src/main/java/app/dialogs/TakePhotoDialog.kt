package app.dialogs

import androidx.core.view.isVisible
import app.photo.presenter.UpdatePhotoPresenter
import app.ui.BaseDialogFragment
import app.ui.binding.UpdatePhotoDialogBinding
import com.obnevel.adapters.presentation.distinct.updatephoto.UpdatePhotoScreen
import org.koin.androidx.viewmodel.ext.android.viewModel

class TakePhotoDialog :
    BaseDialogFragment<UpdatePhotoDialogBinding>() {

    private val presenterLazy = viewModel<UpdatePhotoPresenter>()
    private val photoPresenter by presenterLazy

    /**
     * Same Lazy as photoPresenter, so both names refer to one instance.
     */
    override val viewModel: UpdatePhotoPresenter by presenterLazy

    override fun UpdatePhotoDialogBinding.bindView() {
        // The screen must be bound before hasPhoto() is called, because it decides whether the
        // delete button is shown.
        photoPresenter.bindScreen(argsScreen as UpdatePhotoScreen)
        // delete button
        deleteBtn.isVisible = photoPresenter.hasPhoto()
        // actions
        val importThrottled = photoPresenter::onGetPhotoFromDeviceClicked.throttleClick()
        val cameraThrottled = photoPresenter::onTakePhotoClicked.throttleClick()
        val deleteThrottled = photoPresenter::onDeletePhotoClicked.throttleClick()
        val cancelThrottled = photoPresenter::onCancelClicked.throttleClick()
        importButton.setOnClickListener { importThrottled() }
        cameraButton.setOnClickListener { cameraThrottled() }
        deleteBtn.setOnClickListener { deleteThrottled() }
        // A tap outside the buttons cancels through the presenter instead of calling dismiss()
        // directly.
        container.setOnClickListener { cancelThrottled() }
    }

}
