/*
 * Shows the user's tour scores, with a total score and an average time, and routes button clicks
 * to ScoreViewModel. onViewBound wires the insets, the adapter and the click listeners, then
 * observes two LiveData streams. Each non-null tours list starts a delayed transition on the root
 * container before views change, hides the spinner and shows either the list or the empty state.
 * totalScore fills the points and average time texts.
 */
package scores

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.cache2.DurationFormatter
import app.presentation.base.ErrorSource
import app.ui.BaseFragment
import app.ui.binding.FragmentScoreBinding
import app.ui.setInsetsListener
import com.obnevel.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import score.ScoreViewModel
import transition.SharedElementData
import androidx.transition.AutoTransition
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

class ScoresFragment: BaseFragment<FragmentScoreBinding>() {

    // ---- Properties -----------------------------------------------------------------------

    private val viewModel: ScoreViewModel by viewModel()


    // ---- Overrides ------------------------------------------------------------------------


    override fun getViewModel(): ErrorSource? {
        // The view model is handed to the base fragment as its ErrorSource.
        return viewModel
    }

    override fun FragmentScoreBinding.onViewBound(view: View) {
        val binding = this
        // Bottom padding is recomputed from the system bottom inset plus initials.padding.bottom
        // on each inset change, so repeated callbacks do not add up.
        binding.scoresScrollingContainer.setInsetsListener { v, windowInsets, initials ->
            val bottom = windowInsets.systemWindowInsetBottom + initials.padding.bottom
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
        }

        // A tap on a tour row passes that row's view data to toggleTour.
        val tourAdapter = TourListAdapter { data ->
            viewModel.toggleTour(data)
        }

        binding.scores.adapter = tourAdapter
        binding.scores.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // With no item animator, row changes are animated only by the delayed transitions begun in
        // the tours observer.
        binding.scores.itemAnimator = null
        // Pairs the profile and score buttons with their transition names from resources;
        // openProfile receives these pairs on each profile tap.
        val data = SharedElementData(
            listOf(
                binding.profileBtn to resources.getString(R.string.transition_profile_tab_btn),
                binding.scoreBtn to resources.getString(R.string.transition_score_tab_btn)
            )
        )

        binding.profileBtn.setThrottledClickListener {
            viewModel.openProfile(data)
        }

        binding.startDriveBtn.setThrottledClickListener {
            viewModel.openTours()
        }

        binding.shareBtn.setThrottledClickListener {
            viewModel.shareScore()
        }

        viewModel.tours.observe(viewLifecycleOwner) { tours ->
            if (tours != null) {
                // Checked before items are replaced: while the adapter is still empty AutoTransition is used,
                // after that buildTransition.
                val transition = if (tourAdapter.items.isNotEmpty()) {
                    buildTransition()
                } else {
                    AutoTransition()
                }
                TransitionManager.beginDelayedTransition(binding.rootContainer, transition)
                binding.progressSpinner.visibility = View.GONE

                // On an empty list, adapter items are left as they were and only the group
                // visibility changes, so the no-scores view covers the list.
                if (tours.isNotEmpty()) {
                    binding.scoreGroup.visibility = View.VISIBLE
                    binding.noScoresRoot.visibility = View.GONE
                    tourAdapter.items = tours
                } else {
                    binding.scoreGroup.visibility = View.GONE
                    binding.noScoresRoot.visibility = View.VISIBLE
                }
            }
        }

        viewModel.totalScore.observe(viewLifecycleOwner) { score ->
            if (score != null) {
                // Points are shown as a plain number; averageTimeMs goes through
                // DurationFormatter.formatSeconds for the time text.
                binding.totalPoints.text = score.points.toString()
                binding.averageTime.text = DurationFormatter.formatSeconds(score.averageTimeMs)
            }
        }
    }


    // ---- Transitions ----------------------------------------------------------------------

    private fun buildTransition(): Transition {
        // A new set is built on each call: bounds change first, then the fade-in runs after it
        // because the ordering is sequential.
        val transition = TransitionSet()
        transition.addTransition(ChangeBounds())
        transition.addTransition(Fade(Fade.IN))
        transition.ordering = TransitionSet.ORDERING_SEQUENTIAL
        return transition
    }
}
