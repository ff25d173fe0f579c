package app.dialogs

import app.presentation.base.AppViewModel
import app.presentation.base.BaseViewModel
import app.ui.BaseDialogFragment
import app.ui.binding.DeleteTeamDialogBinding
import app.ui.toHtml
import com.obnevel.R
import com.obnevel.adapters.presentation.distinct.deleteteam.DeleteTeamScreen
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import teamdelete.DeleteTeamViewModel

class DeleteTeamDialog : BaseDialogFragment<DeleteTeamDialogBinding>() {

    private val viewModel by viewModel<DeleteTeamViewModel>()
    /**
     * Activity-scoped, unlike the view model above, so the delete result outlives this dialog.
     */
    private val eventBus by sharedViewModel<AppViewModel>()

    override fun DeleteTeamDialogBinding.bindView() {
        viewModel.setTeamId(screen<DeleteTeamScreen>().teamId)
        viewModel.result.observe(viewLifecycleOwner, eventBus::sendToEventBus)

        // The team name is formatted into the string resource first, then the whole result is
        // parsed as HTML.
        title.text = getString(R.string.delete_team, screen<DeleteTeamScreen>().teamName).toHtml()

        confirmBtn.setThrottledClickListener(viewModel::onDeleteClicked)
        // Shared by cancel and the root container, so both count against one throttle window.
        val closeDialog = throttleClick(viewModel::onCancelClicked)
        cancelBtn.setOnClickListener { closeDialog() }
        rootContainer.setOnClickListener { closeDialog() }
    }

    override fun getViewModel(): BaseViewModel = viewModel

}
