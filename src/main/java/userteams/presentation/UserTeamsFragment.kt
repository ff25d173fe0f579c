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
        teamsViewModel.reload()
    }

    override fun FragmentUserTeamsBinding.onError(throwable: Throwable) = handleError(throwable)
}
