/*
 * A dialog whose confirm button and root frame both call the view model's onConfirmClicked, so
 * tapping outside the content counts as confirming.
 */
package app.dialogs

import app.presentation.delete.DeleteAlertViewModel
import app.ui.BaseDialogFragment
import app.ui.binding.AlertDeleteAccountBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeleteAlertDialog :
    BaseDialogFragment<AlertDeleteAccountBinding>() {

    private val confirmPresenterLazy = viewModel<DeleteAlertViewModel>()
    private val confirmPresenter by confirmPresenterLazy

    override fun AlertDeleteAccountBinding.bindView() {
        // One throttleClick wrapper is built and shared by both listeners, so both views go
        // through the same wrapped handler.
        val closeDialog = throttleClick(confirmPresenter::onConfirmClicked)
        confirmButton.setOnClickListener { closeDialog() }
        rootFrame.setOnClickListener { closeDialog() }
    }

}
