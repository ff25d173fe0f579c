/*
 * Shows a dialog asking whether to delete the team member carried by the current screen. The
 * screen is handed to DeleteTeamMemberViewModel first, and its events are relayed to the
 * activity-shared AppViewModel. Confirm calls confirmDelete, while cancel or a tap on the
 * background calls cancel.
 */
package app.dialogs

import app.presentation.base.AppViewModel
import app.presentation.base.ErrorSource
import app.teammember.DeleteTeamMemberViewModel
import app.ui.BaseDialogFragment
import app.ui.binding.DeleteTeamMemberDialogBinding
import app.ui.fromHtml
import com.obnevel.R
import com.obnevel.adapters.presentation.distinct.deleteteammember.DeleteTeamMemberScreen
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeleteTeamMemberDialogFragment : BaseDialogFragment<DeleteTeamMemberDialogBinding>() {

    private val viewModel: DeleteTeamMemberViewModel by viewModel()
    private val eventBus: AppViewModel by sharedViewModel()

    override fun getViewModel(): ErrorSource {
        return viewModel
    }

    override fun DeleteTeamMemberDialogBinding.bindView() {
        val binding = this
        // Any screen that is not a DeleteTeamMemberScreen throws ClassCastException here, before
        // the view model ever receives it.
        val screen = screen as DeleteTeamMemberScreen
        viewModel.setScreen(screen)
        // Events are forwarded to the shared event bus only while the view lifecycle is active.
        viewModel.events.observe(viewLifecycleOwner, eventBus::emit)
        // The first and last name are joined with one space, so "Ann" and "Lee" give "Ann Lee".
        // That text fills the delete_team_member string, which is then rendered through fromHtml.
        val teamMember = screen.member.firstName + " " + screen.member.lastName
        binding.title.text = fromHtml(getString(R.string.delete_team_member, teamMember), true)

        binding.confirmBtn.setThrottledClickListener(viewModel::confirmDelete)
        // The cancel button and the root container share this single wrapped cancel action.
        val closeDialog = throttleClick(viewModel::cancel)
        binding.cancelBtn.setOnClickListener { closeDialog() }
        binding.rootContainer.setOnClickListener { closeDialog() }
    }
}
