package app.dialogs

import app.presentation.base.AppViewModel
import app.presentation.base.ScreenViewModel
import app.teammember.DeleteTeamMemberViewModel
import app.ui.BaseDialogFragment
import app.ui.binding.DeleteTeamMemberDialogBinding
import app.ui.toStyledText
import com.obnevel.R
import com.obnevel.adapters.presentation.distinct.deleteteammember.DeleteTeamMemberScreen
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeleteTeamMemberDialogFragment : BaseDialogFragment<DeleteTeamMemberDialogBinding>() {

    private val viewModel: DeleteTeamMemberViewModel by viewModel()
    private val eventBus: AppViewModel by sharedViewModel()

    override fun getViewModel(): ScreenViewModel {
        return viewModel
    }

    override fun bindView(binding: DeleteTeamMemberDialogBinding) {
        // Throws ClassCastException if this dialog was opened with any other screen type.
        val screen = this.screen as DeleteTeamMemberScreen
        // Merged before errors are observed and the title is built.
        viewModel.merge(screen)
        val errors = viewModel.errors
        // Errors are forwarded to the shared event bus only while the view lifecycle is active.
        errors.observe(viewLifecycleOwner, eventBus::sendToEventBus)
        // For example "Ann" and "Lee" give "Ann Lee".
        val teamMember = screen.teamMember.firstName + " " + screen.teamMember.lastName
        binding.title.text = getString(R.string.delete_team_member, teamMember).toStyledText()

        // Confirm is throttled against repeated taps; cancel is not.
        binding.confirmBtn.setThrottledClickListener(viewModel::onConfirmClicked)
        val closeDialog = closeDialogAction(viewModel::onCancelClicked)
        binding.cancelBtn.setOnClickListener { closeDialog() }
        binding.rootContainer.setOnClickListener { closeDialog() }
    }
}
