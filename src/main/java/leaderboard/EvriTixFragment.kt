/*
 * Shows a searchable, paged list of teams with tab buttons to the profile, score and user's team
 * screens, passing the view model shared-element data for navigation transitions. onViewBound
 * wires the click handlers, the adapter and its scroll-based paging, the search field and
 * observers of the view model's teams, loading and teamFull streams. The first teams emission
 * swaps the progress spinner for the content with a transition, guarded by hasLoaded. Known team
 * errors show toasts and are logged; others go to handleError.
 */
package leaderboard

import android.transition.AutoTransition
import android.transition.Transition
import android.transition.TransitionManager
import android.view.View
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.model2.Team
import app.presentation.base.ErrorSource
import app.ui.BackHandler
import app.ui.BaseFragment
import navigation.NavAnimationData
import app.ui.binding.EvriTixBinding
import app.ui.setInsetsListener
import app.ui.setOnTextChange

import com.obnevel.R
import com.obnevel.app.presentation.widgets.DividerDecoration
import com.obnevel.domain.enitites.exceptions.NoSuchTeamException
import com.obnevel.domain.enitites.exceptions.TeamBlacklistException

import domain.flow.throttleFirst

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.plus

import org.koin.androidx.viewmodel.ext.android.viewModel

import evritix.EvriTixViewModel
import keyboard.KeyboardController

import timber.log.Timber

import transition.SharedElementData

class EvriTixFragment : BaseFragment<EvriTixBinding>(), BackHandler {

    private val viewModel by viewModel<EvriTixViewModel>()
    override fun getViewModel(): ErrorSource = viewModel

    /**
     * Tracks whether teams has emitted for the current view; it is reset in onViewBound so a
     * recreated view animates the spinner away again.
     */
    private var hasLoaded = false

    /**
     * Pairs each tab button with its transition name string so navigation can animate those
     * buttons as shared elements.
     */
    private fun buildTabItems(binding: EvriTixBinding): NavAnimationData {
        return SharedElementData(
                binding.run {
                    listOf(
                            profileButton to resources.getString(R.string.transition_profile_tab_btn),
                            scoreButton to resources.getString(R.string.transition_score_tab_btn),
                            teamButton to resources.getString(R.string.transition_team_tab_btn)
                    )
                }
        )
    }


    /**
     * Animates the filter buttons while leaving the teams list and its children out, so the list
     * is not animated when the filter field appears.
     */
    private fun createTransition(binding: EvriTixBinding):Transition{
        return AutoTransition().apply {
            excludeTarget(binding.teamsList,true)
            excludeChildren(binding.teamsList,true)
        }
    }

    /**
     * Always consumes the back press; with a bound view it asks the view model to navigate back
     * with the tab button transition data.
     */
    override fun handleBack(): Boolean {
        binding?.run {
            val items = buildTabItems(this)
            if (items != null) {
                viewModel.navigateBack(items)
            }
        }
        return true
    }

    override fun EvriTixBinding.onError(error: Throwable) {
        // A deleted team is also removed from the view model's list. Other errors go to
        // handleError and return before logging, so only the two toasted cases reach Timber.
        when (error) {
            is TeamBlacklistException -> {
                Toast.makeText(requireContext(), R.string.error_cant_return_to_team, Toast.LENGTH_LONG).show()
            }
            is NoSuchTeamException -> {
                Toast.makeText(requireContext(), R.string.error_team_is_deleted, Toast.LENGTH_LONG).show()
                viewModel.removeTeam(error.teamId)
            }
            else -> {
                handleError(error)
                return
            }
        }
        Timber.i(error)
    }

    override fun EvriTixBinding.onViewBound(view: View) {
        val binding = this
        val navAnimationData = buildTabItems(binding)

        binding.profileButton.setThrottledClickListener {
            viewModel.openProfile(navAnimationData)
        }

        binding.scoreButton.setThrottledClickListener {
            viewModel.openScore(navAnimationData)
        }

        // The team tab opens the user's own teams (create, join, leave, delete from there).
        binding.teamButton.setThrottledClickListener { viewModel.openUserTeams(navAnimationData) }

        // Passes the join callback through throttleFirst with a 600 ms window and the view
        // lifecycle's scope on the main dispatcher.
        val onJoinClicked =
            throttleFirst(600L, viewLifecycleOwner.lifecycleScope + Dispatchers.Main)
                    { team: Team ->
                        viewModel.onJoinClicked(team, navAnimationData)
                    }

        val adapter = EvriTixAdapter(onJoinClicked)
        val context = requireContext()
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.teamsList.apply {
            // Fixed size tells RecyclerView that adapter changes do not alter the list's own size,
            // so it can skip relayout of its parent.
            setHasFixedSize(true)
            this.adapter = adapter
            this.layoutManager = layoutManager
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Load the next page once the list rests on its last item.
                    if(newState == RecyclerView.SCROLL_STATE_IDLE){
                        // With 10 teams and the footer shown, itemCount is 11, so resting on index
                        // 10, the footer, calls retryLoad and leaves the footer flag alone.
                        if(layoutManager.findLastVisibleItemPosition() == adapter.itemCount - 1){
                            viewModel.retryLoad()
                            return
                        }
                    }
                    // Any other state change resyncs the footer with loading, with a null value
                    // counting as not loading.
                    adapter.showFooter = viewModel.loading.value == true
                }
            })

            // The divider is added only if the drawable resolves.
            ResourcesCompat.getDrawable(requireContext().resources, R.drawable.score_stat_divider, null)?.let {
                addItemDecoration(DividerDecoration(it))
            }
        }

        // BottomInsetsApplier keeps the container's bottom padding clear of the system window
        // inset.
        binding.container
                .setInsetsListener(BottomInsetsApplier)


        // Queries pass through debounce before reaching the view model's setSearchQuery.
        val setQuery = debounce(viewModel::setSearchQuery)

        binding.filterField.setOnTextChange { query ->
            binding.clearFilterButton.isVisible = query.isNotEmpty()
            // This label is looked up by id rather than through the binding, so the safe call
            // skips it when the layout lacks it.
            binding.root.findViewById<View>(R.id.clearFilterLabel)?.isVisible = query.isNotEmpty()
            setQuery.invoke(query)
        }

        binding.showFilterButton.setOnClickListener {
            // The transition must begin before the visibility changes it is meant to animate.
            TransitionManager.beginDelayedTransition(binding.filterButtonsRoot, createTransition(binding))
            binding.filterField.isVisible = true
            binding.showFilterButton.isVisible = false
            binding.root.findViewById<View>(R.id.showFilterLabel)?.isVisible = false
            // Focus comes first, then the keyboard via the hosting activity, which must implement
            // KeyboardController or the cast throws.
            binding.filterField.requestFocus()
            (activity as KeyboardController).showKeyboard()
        }

        binding.clearFilterButton.setOnClickListener { binding.filterField.setText(null) }

        hasLoaded = false
        viewModel.teams.observe(viewLifecycleOwner) {
            if (!hasLoaded) {
                hasLoaded = true
                TransitionManager.beginDelayedTransition(binding.container)
                binding.run {
                    contentGroup.isVisible = true
                    progressSpinner.isVisible = false
                }
            }
            // Every emission replaces the adapter's whole list.
            adapter.teams = it
        }

        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            adapter.showFooter = loading
        }

        // Each teamFull emission shows a toast; the emitted value is ignored.
        viewModel.teamFull.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), R.string.error_team_limit_reached, Toast.LENGTH_LONG).show()
        }
    }

}
