package userteams.presentation

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.presentation.base.AppViewModel
import app.presentation.base.ErrorSource
import app.ui.BaseFragment
import app.ui.binding.FragmentUserTeamsBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The user's teams. The list loads when the screen opens and again on each RefreshEvent (a team
 * left or deleted).
 */
class UserTeamsFragment : BaseFragment<FragmentUserTeamsBinding>() {

    private val teamsViewModel: UserTeamsViewModel by viewModel()
    private val sharedViewModel: AppViewModel by sharedViewModel()

    override fun getViewModel(): ErrorSource = teamsViewModel

    override fun FragmentUserTeamsBinding.onViewBound(view: View) {
        sharedViewModel.screens.observe(viewLifecycleOwner, teamsViewModel.onUserEventObserver)

        val adapter = UserTeamsAdapter(teamsViewModel::openTeam, teamsViewModel::onActionClicked)
        teamsList.layoutManager = LinearLayoutManager(requireContext())
        teamsList.adapter = adapter
        teamsViewModel.teams.observe(viewLifecycleOwner) { adapter.items = it }

        createButton.setThrottledClickListener(teamsViewModel::createTeam)
        joinButton.setThrottledClickListener(teamsViewModel::joinTeam)
    }

    /**
     * Loads the list each time the screen shows (back from a team too). The list observer is
     * active only from here on, and a single event set before that would not reach it.
     */
    override fun onResume() {
        super.onResume()
        teamsViewModel.reload()
    }

    override fun FragmentUserTeamsBinding.onError(throwable: Throwable) = handleError(throwable)
}
