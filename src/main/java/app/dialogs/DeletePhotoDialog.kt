/*
 * Confirmation dialog that hands the user's choice to CompleteViewModel and passes the view
 * model's result on to the activity-shared AppViewModel. Confirm calls onSave; cancel and a tap
 * outside both call onBackPressed.
 */
package app.dialogs

import app.flow.complete.CompleteViewModel
import app.presentation.base.AppViewModel
import app.presentation.base.ErrorSource
import app.ui.BaseDialogFragment
import app.ui.binding.DeletePhotoDialogBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeletePhotoDialog : app.ui.BaseDialogFragment<DeletePhotoDialogBinding>() {

    private val confirmViewModel: CompleteViewModel by viewModel()

    /**
     * sharedViewModel scopes this instance to the host activity, so the emitted result reaches
     * other screens.
     */
    private val eventBusViewModel: AppViewModel by sharedViewModel()

    override fun getViewModel(): ErrorSource = confirmViewModel

    override fun DeletePhotoDialogBinding.bindView() {
        confirmViewModel.result.observe(viewLifecycleOwner, eventBusViewModel::emit)

        val delete = throttleClick(confirmViewModel::onSave)
        confirmBtn.setOnClickListener { delete() }
        // Cancel and the root layout share one wrapped callback, so both paths use the same
        // throttleClick instance.
        val closeDialog = throttleClick(confirmViewModel::onBackPressed)
        cancelBtn.setOnClickListener { closeDialog() }
        rootLayout.setOnClickListener { closeDialog() }
    }
}
