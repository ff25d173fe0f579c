/*
 * Shows a leave-team confirmation. The team id from LeaveTeamScreen is set on a fragment-scoped
 * LeaveTeamViewModel, and its stateLiveData is relayed to the activity-shared AppViewModel.
 * Confirm calls onLeaveClicked, cancel and root-layout taps call onBackClicked, and errors go to
 * handleError.
 */
package app.dialogs

import app.leaveteam.LeaveTeamViewModel
import app.presentation.base.AppViewModel
import app.presentation.base.BaseViewModel
import app.ui.BaseDialogFragment
import app.ui.binding.DialogLeaveTeamBinding
import com.obnevel.adapters.presentation.distinct.leaveteam.LeaveTeamScreen
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class LeaveTeamDialog : BaseDialogFragment<DialogLeaveTeamBinding>() {

    private val viewModel by viewModel<LeaveTeamViewModel>()
    private val eventBus by sharedViewModel<AppViewModel>()

    override fun DialogLeaveTeamBinding.bindView() {
        viewModel.setTeamId((screen as LeaveTeamScreen).teamId)
        // Each state value is forwarded to eventBus.emit only while the view lifecycle is at least
        // started.
        viewModel.stateLiveData.observe(viewLifecycleOwner, eventBus::emit)

        confirmBtn.setThrottledClickListener(viewModel::onLeaveClicked)
        // One throttled wrapper serves both cancel and background taps.
        val closeDialog = throttleClick(viewModel::onBackClicked)
        cancelBtn.setOnClickListener { closeDialog() }
        rootLayout.setOnClickListener { closeDialog() }
    }

    override fun getViewModel(): BaseViewModel = viewModel

    override fun DialogLeaveTeamBinding.onError(throwable: Throwable) = handleError(throwable)

}
