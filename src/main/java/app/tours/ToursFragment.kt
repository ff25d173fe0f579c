/*
 * Shows two horizontal tour lists, available and upcoming, fed by LiveData from ToursViewModel,
 * which is asked to refresh on every resume. Taps on available tours reach onTourClicked through a
 * throttleFirst wrapper with a 600L window, while upcoming tours ignore taps. Each list update
 * fades its section title in or out, with the lists themselves excluded from the fade.
 */
package app.tours

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.presentation.base.ErrorSource
import app.ui.binding.ToursBinding
import domain.flow.throttleFirst
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.plus
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.BaseFragment
import app.ui.setInsetsListener
import app.tours2.ToursViewModel
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionManager

internal class ToursFragment(
) : BaseFragment<ToursBinding>() {

    private val tourViewModel: ToursViewModel by viewModel()

    override fun getViewModel(): ErrorSource? = tourViewModel

    /**
     * Refreshing in onResume rather than once at view creation asks for fresh data each time the
     * fragment comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()

        // Refresh data
        tourViewModel.refresh()
    }

    override fun ToursBinding.onViewBound(view: View) {

        // Insets listeners
        rootScroll.setInsetsListener { v, windowInsets, initials ->
            v.setPadding(
                v.paddingLeft,
                v.paddingTop,
                v.paddingRight,
                initials.padding.bottom + windowInsets.systemWindowInsetBottom
            )
        }

        // The view lifecycle scope ties the throttle's coroutines to this view, so they are
        // cancelled when the view is destroyed; Main keeps the click callback on the UI thread.
        val coroutineScope = viewLifecycleOwner.lifecycleScope + Dispatchers.Main

        // The returned function, not onTourClicked itself, is what the adapter calls on each tap.
        val throttledTourClick = throttleFirst(
            600L,
            coroutineScope,
            tourViewModel::onTourClicked,
        )

        val availableToursAdapter = TourAdapter(
            onTourClick = throttledTourClick,
        )

        // A no-op handler makes taps on upcoming tours do nothing.
        val upcomingToursAdapter = TourAdapter(
            onTourClick = {},
        )

        // Orientation 0 is LinearLayoutManager.HORIZONTAL and false means not reversed, so both
        // lists scroll sideways.
        availableToursRecycler.layoutManager = LinearLayoutManager(
            requireContext(), 0, false
        )
        upcomingToursRecycler.layoutManager = LinearLayoutManager(
            requireContext(), 0, false
        )

        // Provide adapters on views
        availableToursRecycler.adapter = availableToursAdapter
        upcomingToursRecycler.adapter = upcomingToursAdapter

        tourViewModel.availableTours.observe(viewLifecycleOwner) {
            // The delayed transition has to begin before the visibility change so that the title
            // switch is animated rather than applied at once.
            TransitionManager.beginDelayedTransition(rootScroll, createTransition())

            // An empty list hides the title with GONE, which also frees its space; zero available
            // tours collapses that header.
            availableToursTitle.visibility = if (it.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }

            availableToursAdapter.items = it
        }

        tourViewModel.upcomingTours.observe(viewLifecycleOwner) {
            TransitionManager.beginDelayedTransition(rootScroll, createTransition())

            upcomingToursTitle.visibility = if (it.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }

            upcomingToursAdapter.items = it
        }
    }

    /**
     * A new Fade is built for each update; excluding both recyclers and their children limits the
     * fade to the other views in rootScroll, such as the titles.
     */
    private fun ToursBinding.createTransition(): Transition {
        val transition = Fade()
        transition.excludeTarget(availableToursRecycler, true)
        transition.excludeChildren(availableToursRecycler, true)
        transition.excludeTarget(upcomingToursRecycler, true)
        transition.excludeChildren(upcomingToursRecycler, true)
        return transition
    }
}
