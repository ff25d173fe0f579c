/*
 * Sets up a screen with a vertical list of training videos inside an outer NestedScrollView, plus
 * buttons that open training info or a region-specific cover. Outer scroll events are turned into
 * RecyclerView scroll states and passed into the list through scrollRequests. The list's items
 * come from the view model's trainings LiveData. All wiring happens in onViewBound and is bound to
 * the view lifecycle.
 */
package app.training2

import android.view.View
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.presentation.base.ErrorSource
import app.presentation.training.TrainingMenuViewModel
import app.tour.model.Region
import app.ui.BaseFragment
import app.ui.binding.TrainingPrioritiesBinding
import app.ui.setInsetsListener
import com.obnevel.R
import com.obnevel.app.presentation.widgets.TintedDrawableRadioButton
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import domain.flow.debounce
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import training.SpacingItemDecoration
import transition.SharedElementData

class TrainingPrioritiesFragment : BaseFragment<TrainingPrioritiesBinding>() {

    private val viewModel by viewModel<TrainingMenuViewModel>()

    private val repository by inject<CacheDataSource.Factory>()

    override fun getViewModel(): ErrorSource = viewModel

    // Scroll state forwarded to the video list so playback reacts to the outer scroll
    private val scrollRequests = MutableLiveData<Int>()

    override fun TrainingPrioritiesBinding.onViewBound(view: View) {
        // Bottom padding is the base padding plus the system window inset, e.g. 16 + 48 = 64 px,
        // so the last content sits above the system bar.
        rootLayout.setInsetsListener { v, insets, padding ->
            val bottom =
                padding.padding.bottom + insets.systemWindowInsetBottom
            v.setPadding(
                v.paddingLeft,
                v.paddingTop,
                v.paddingRight,
                bottom
            )
        }

        // Runs through debounce on the view lifecycle scope, so a pending idle update is tied to
        // the current view.
        val scrollIdle = debounce(50L, viewLifecycleOwner.lifecycleScope) {
            scrollRequests.value = RecyclerView.SCROLL_STATE_IDLE
        }
        // Every scroll change marks the list as SETTLING and then triggers the debounced idle
        // update, which sets IDLE 50 ms later.
        prioritiesScroll.setOnScrollChangeListener { _: NestedScrollView?,
                                                     _: Int,
                                                     _: Int,
                                                     _: Int,
                                                     _: Int ->
            scrollRequests.value = RecyclerView.SCROLL_STATE_SETTLING
            scrollIdle()
        }
        // distinctUntilChanged drops repeated SETTLING values, so during one scroll burst the list
        // gets SETTLING once and then IDLE.
        scrollRequests.distinctUntilChanged().observe(viewLifecycleOwner) {
            prioritiesList.onScrollStateChanged(it)
        }

        val videoAdapter =
            VideoAdapter(
                repository
            )

        prioritiesList.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        prioritiesList.adapter = videoAdapter
        val gapDimen =
            resources.getDimensionPixelSize(R.dimen.training_prior_item_gap)
        prioritiesList.addItemDecoration(
            SpacingItemDecoration(
                RecyclerView.VERTICAL,
                gapDimen
            )
        )

        // Only direct children of rootLayout that are TintedDrawableRadioButton are collected,
        // each paired with its transition name, once at bind time.
        val sharedElements = rootLayout.children
            .filterIsInstance<TintedDrawableRadioButton>()
            .map { it to it.transitionName }
            .toList()

        val transitionData = SharedElementData(sharedElements)

        // All three buttons share the same transitionData, and each action is wrapped in
        // throttleClick.
        val openInfo = throttleClick {
            viewModel.openTrainingInfo(transitionData)
        }
        val openUsa = throttleClick {
            viewModel.openTrainingTypeCover(Region.USA, transitionData)
        }
        val openUk = throttleClick { viewModel.openTrainingTypeCover(Region.UK, transitionData) }

        infoButton.setOnClickListener {
            openInfo()
        }
        usaButton.setOnClickListener {
            openUsa()
        }
        ukButton.setOnClickListener {
            openUk()
        }

        // Each emission replaces the adapter's whole item list.
        viewModel.trainings.observe(viewLifecycleOwner) {
            videoAdapter.items = it
        }
    }
}
