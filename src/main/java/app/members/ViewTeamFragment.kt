/*
 * Shows one team's members in a grid and lets the user rename the team, invite people, remove
 * members and hand over ownership. onViewBound passes the screen's team id to ViewTeamViewModel,
 * routes every click and title edit into view model calls through throttle or debounce wrappers,
 * then observes the view model's LiveData to switch loading, edit mode, toasts and the list
 * footer. The list is observed before the title, and the team id is set before any observer is
 * attached. Errors come back through onError, which shows two validation cases in place and
 * forwards the rest to handleError.
 */
package app.members

import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.View
import android.widget.Toast
import androidx.core.view.updatePadding
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.presentation.base.AppViewModel
import app.presentation.base.ErrorSource
import app.ui.BackHandler
import app.ui.BaseFragment
import app.ui.binding.FragmentViewTeamBinding
import app.ui.clearError
import app.ui.setInsetsListener
import app.ui.setOnTextChange
import com.obnevel.R
import com.obnevel.adapters.presentation.flow.main.inner.teams.viewteam.ViewTeamScreen
import com.obnevel.domain.enitites.exceptions.NotSuitableUserInvitedException
import com.obnevel.domain.enitites.exceptions.validation.TeamTitleValidationException
import domain.flow.debounce
import domain.flow.throttleFirst
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.plus
import logging.Logger
import app.viewdata.TeamMemberViewData
import navigation.NavAnimationData
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import transition.SharedElementData
import viewteam.ViewTeamViewModel

/**
 * Back presses always return true, so this fragment consumes them and navigates itself.
 */
class ViewTeamFragment : BaseFragment<FragmentViewTeamBinding>(), BackHandler {

    // Kept across view recreation so the first-load transition runs only once
    private var transitionRunning = false

    override fun FragmentViewTeamBinding.onViewBound(view: View) {
        // The as cast throws ClassCastException if this fragment is opened with any screen other
        // than ViewTeamScreen.
        val screen = screen as ViewTeamScreen
        teamViewModel.setTeamId(screen.teamId)
        // Screen events from the shared view model reach this fragment's view model only while the
        // view lifecycle is active.
        sharedViewModel.screens.observe(viewLifecycleOwner, teamViewModel.eventHandler)

        // Bottom padding is the padding captured in initials plus the system inset, e.g. 16 + 48 =
        // 64 px, so the last row clears the navigation bar.
        teamMembers.setInsetsListener { v, windowInsets, initials ->
            v.updatePadding(bottom = initials.padding.bottom + windowInsets.systemWindowInsetBottom)
        }

        // The same tab data is shared by both buttons for this view; handleBack builds a fresh one
        // from the current binding.
        val tabs = buildTabs(this)
        profileBtn.setThrottledClickListener { teamViewModel.openProfile(tabs) }

        scoreBtn.setThrottledClickListener { teamViewModel.openScore(tabs) }

        // Typing goes through this 300 ms debounce on the view's lifecycle scope instead of
        // calling setTitle on every keystroke.
        val titleChange = debounce(300L, viewLifecycleOwner.lifecycleScope, teamViewModel::setTitle)

        teamTitle.setOnTextChange {
            // A validation error set by onError is cleared as soon as the user edits again.
            teamTitleContainer.clearError()
            titleChange(it)
        }
        editBtn.setThrottledClickListener(teamViewModel::startEdit)

        cancelBtn.setThrottledClickListener(teamViewModel::cancelEdit)

        saveBtn.setThrottledClickListener(teamViewModel::saveChanges)

        inviteBtn.setThrottledClickListener(teamViewModel::openInviteScreen)

        // Member actions are throttled on the IO dispatcher, and delete uses a longer 600 ms
        // window than the 300 ms for click and owner change.
        val adapter = MembersAdapter(
            onMemberClick = throttleFirst(300L, viewLifecycleOwner.lifecycleScope + Dispatchers.IO, teamViewModel::onMemberClicked),
            onDeleteMemberClick = throttleFirst(600L, viewLifecycleOwner.lifecycleScope + Dispatchers.IO, teamViewModel::requestDeleteMember),
            onMakeOwnerClick = throttleFirst(300L, viewLifecycleOwner.lifecycleScope + Dispatchers.IO, teamViewModel::changeOwner)
        )
        // The grid has 6 spans.
        val manager = GridLayoutManager(requireContext(), 6)
        with(teamMembers) {
            setHasFixedSize(true)
            this.adapter = adapter
            layoutManager = manager
            // itemAnimator can be null, so durations are set only when one exists; add, change and
            // remove all share one resource value.
            itemAnimator?.apply {
                val duration = resources.getInteger(R.integer.team_item_animation_duration).toLong()
                addDuration = duration
                changeDuration = duration
                removeDuration = duration
            }
        }
        teamMembers.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        teamMembers.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // When scrolling stops with the last item showing, e.g. position 9 of 10 items, a
                // save is requested; any other state change shows the footer.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && manager.findLastVisibleItemPosition() == adapter.itemCount - 1)
                    teamViewModel.requestSave()
                else
                    adapter.setFooterVisible(true)
            }
        })

        val titleObserver = Observer<String> { teamTitle.setText(it) }

        val membersListObserver = Observer<List<TeamMemberViewData>> {
            val loaded = it ?: emptyList()
            // The flag is a fragment field, so the delayed transition starts only on the first
            // list emission, even after the view is recreated.
            if (!transitionRunning) {
                transitionRunning = true
                TransitionManager.beginDelayedTransition(rootLayout)
            }

            // An empty list counts as still loading. The list becomes INVISIBLE rather than GONE,
            // so it keeps its layout space.
            val isLoading = loaded.isEmpty()
            progressSpinner.visibility = if (isLoading) View.VISIBLE else View.GONE
            contentGroup.visibility = if (isLoading) View.GONE else View.VISIBLE
            teamMembers.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE

            // The count picks the plural form and is also the format argument, e.g. 1 gives the
            // singular string.
            teamMembersNumber.text = resources.getQuantityString(R.plurals.number_members, loaded.size, loaded.size)

            adapter.items = loaded
        }

        teamViewModel.membersList.observe(viewLifecycleOwner, membersListObserver)
        // The title is observed after the members: the team it loads fires the members' load trigger, a single
        // event that reaches only the observers already there (a team that answers at once left the list unloaded).
        teamViewModel.titleLive.observe(viewLifecycleOwner, titleObserver)
        // The transition leaves the list out, so only the buttons and title animate between view
        // and edit mode.
        val modeObserver = Observer<ViewTeamViewModel.Mode> {
            TransitionManager.beginDelayedTransition(rootLayout, createAutoTransition(this))
            val isEdit = it == ViewTeamViewModel.Mode.EDIT

            editBtn.visibility = if (isEdit) View.GONE else View.VISIBLE
            cancelBtn.visibility = if (isEdit) View.VISIBLE else View.GONE
            saveBtn.visibility = if (isEdit) View.VISIBLE else View.GONE
            teamTitleContainer.isEnabled = isEdit
            if (isEdit) {
                teamTitle.requestFocus()
                // In edit mode the cursor moves to the end of the title, or to 0 when the text is
                // null.
                teamTitle.setSelection(teamTitle.text?.length ?: 0)
            }
            else teamTitle.clearFocus()
        }
        teamViewModel.modeLive.observe(viewLifecycleOwner, modeObserver)

        val notifInviteSent = Observer<Unit> { Toast.makeText(requireContext(), getString(R.string.invite_sent_successfully), Toast.LENGTH_SHORT).show() }
        teamViewModel.inviteLive.observe(viewLifecycleOwner, notifInviteSent)

        // Only an owner can enter edit mode.
        val isOwnerObserver = Observer<Boolean> { editBtn.isEnabled = it }
        teamViewModel.isOwnerLive.observe(viewLifecycleOwner, isOwnerObserver)

        val loadingObserver = Observer<Boolean> { adapter.setFooterVisible(it) }
        teamViewModel.loadingLive.observe(viewLifecycleOwner, loadingObserver)

        val dismissObserver = Observer<Unit> { Toast.makeText(requireContext(), getString(R.string.comin_soon_view_user), Toast.LENGTH_SHORT).show() }
        teamViewModel.dismissLive.observe(viewLifecycleOwner, dismissObserver)
    }

    /**
     * Handled exceptions are shown on screen and logged at info level; all others go to
     * handleError, and the return skips the logging.
     */
    override fun FragmentViewTeamBinding.onError(throwable: Throwable) {
        when (throwable) {
            is TeamTitleValidationException -> teamTitleContainer.error = getString(R.string.error_incorrect_team_name)
            is NotSuitableUserInvitedException -> Toast.makeText(requireContext(), R.string.error_not_suitable_user_invited, Toast.LENGTH_LONG).show()
            else -> {
                handleError(throwable)
                return
            }
        }
        Logger.i(throwable)
    }

    /**
     * The three tab buttons are paired with their transition names for shared-element navigation.
     */
    private fun buildTabs(binding: FragmentViewTeamBinding): NavAnimationData = SharedElementData(
        listOf(
            binding.profileBtn to resources.getString(R.string.transition_profile_tab_btn),
            binding.scoreBtn to resources.getString(R.string.transition_score_tab_btn),
            binding.teamBtn to resources.getString(R.string.transition_team_tab_btn)
        )
    )

    override fun handleBack(): Boolean {
        // Once the view is destroyed, binding is null and nothing navigates, but the back press is
        // still consumed.
        binding?.let { teamViewModel.navigateWithAnimation(buildTabs(it)) }
        return true
    }

    private fun createAutoTransition(binding: FragmentViewTeamBinding): AutoTransition = AutoTransition().also {
        with(it) {
            // The list and its children are excluded so the transition does not move the grid,
            // whose item animator handles its own changes.
            excludeTarget(binding.teamMembers, true)
            excludeChildren(binding.teamMembers, true)
        }
    }

    /**
     * Supplies the team view model to BaseFragment as its error source.
     */
    override fun getViewModel(): ErrorSource = teamViewModel

    private val teamViewModel: ViewTeamViewModel by viewModel()
    /**
     * Koin scopes sharedViewModel to the host activity, so it is shared with other fragments,
     * while teamViewModel belongs to this fragment.
     */
    private val sharedViewModel: AppViewModel by sharedViewModel()
}
