/*
 * Binds a confirmation dialog for deleting a score viewer. The viewer taken from the dialog's
 * screen goes to a fragment-scoped view model, whose result LiveData is relayed to the
 * activity-shared AppViewModel through emit. Confirm, cancel and taps on the root layout each call
 * the view model through throttleClick wrappers.
 */
package app.dialogs

import app.presentation.base.AppViewModel
import app.presentation.base.BaseViewModel
import app.ui.BaseDialogFragment
import app.ui.binding.DeleteScoreViewerDialogBinding
import com.obnevel.adapters.presentation.distinct.sellabex.DeleteScoreViewerScreen
import sellabex.DeleteScoreViewerViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeleteScoreViewerDialog : BaseDialogFragment<DeleteScoreViewerDialogBinding>() {

    private val viewModel by viewModel<DeleteScoreViewerViewModel>()
    /**
     * Koin's sharedViewModel resolves this from the host activity, so emitted results reach
     * observers outside this dialog.
     */
    private val eventBus by sharedViewModel<AppViewModel>()

    override fun DeleteScoreViewerDialogBinding.bindView() {
        // The cast throws ClassCastException if screen is not a DeleteScoreViewerScreen.
        viewModel.setViewer((screen as DeleteScoreViewerScreen).scoreViewer)
        viewModel.result.observe(viewLifecycleOwner, eventBus::emit)

        val deleteViewer = throttleClick(viewModel::onConfirmClicked)
        confirmBtn.setOnClickListener { deleteViewer() }
        // Cancel and background taps share this one wrapper, so both go through the same throttled
        // action.
        val closeDialog = throttleClick(viewModel::onCancelClicked)
        cancelBtn.setOnClickListener { closeDialog() }
        rootLayout.setOnClickListener { closeDialog() }
    }

    override fun getViewModel(): BaseViewModel = viewModel

}
