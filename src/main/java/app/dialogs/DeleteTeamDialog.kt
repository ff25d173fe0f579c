/*
 * Drives a confirmation dialog for deleting a team. The team id and name come from the
 * DeleteTeamScreen, and the id goes to a fragment-scoped DeleteTeamViewModel. Its result LiveData
 * is relayed to the activity-shared AppViewModel. Errors are passed to handleError.
 */
package app.dialogs

import app.presentation.base.AppViewModel
import app.presentation.base.BaseViewModel
import app.ui.BaseDialogFragment
import app.ui.binding.DeleteTeamDialogBinding
import app.ui.fromHtml
import com.obnevel.R
import com.obnevel.adapters.presentation.distinct.deleteteam.DeleteTeamScreen
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import teamdelete.DeleteTeamViewModel

class DeleteTeamDialog : BaseDialogFragment<DeleteTeamDialogBinding>() {

    private val viewModel by viewModel<DeleteTeamViewModel>()
    private val eventBus by sharedViewModel<AppViewModel>()

    override fun DeleteTeamDialogBinding.bindView() {
        viewModel.setTeamId((screen as DeleteTeamScreen).teamId)
        viewModel.result.observe(viewLifecycleOwner, eventBus::emit)

        // The team name is substituted into the delete_team format string before fromHtml parses
        // it, so markup in the resource styles the title.
        title.text = fromHtml(getString(R.string.delete_team, (screen as DeleteTeamScreen).teamName))

        confirmBtn.setThrottledClickListener(viewModel::onDeleteClicked)
        // Cancel and background taps share this single throttled wrapper.
        val closeDialog = throttleClick(viewModel::onBackClicked)
        cancelBtn.setOnClickListener { closeDialog() }
        rootContainer.setOnClickListener { closeDialog() }
    }

    override fun getViewModel(): BaseViewModel = viewModel

    override fun DeleteTeamDialogBinding.onError(throwable: Throwable) = handleError(throwable)

}
