/*
 * Shows the training type covers for one region and sends clicks to navigation calls on the view
 * model. When the view is bound, it collects every TintedDrawableRadioButton in the layout, with
 * its transition name, as shared elements and passes them to each navigation call. It then gives
 * the screen's regulations to the view model and shows each trainingCovers list in the adapter.
 * The region toggle checks the current region's button, and only the other button gets a listener,
 * which opens that region's covers.
 */
package app.training.covers

import android.transition.TransitionManager
import android.view.View
import androidx.core.view.descendants
import androidx.lifecycle.lifecycleScope
import app.presentation.base.ErrorSource
import app.training.model.TrainingTypeCover
import app.training.presentation.TrainingViewModel
import app.tour.model.Region
import app.ui.BaseFragment
import app.ui.binding.TrainingTypeCoversBinding
import app.ui.setInsetsListener
import com.obnevel.adapters.presentation.distinct.training.typecovers.TrainingTypeCoverScreen
import com.obnevel.app.presentation.widgets.TintedDrawableRadioButton
import domain.flow.debounce
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.plus
import navigation.NavAnimationData
import org.koin.androidx.viewmodel.ext.android.viewModel
import transition.SharedElementData

class TrainingTypeCoversFragment : BaseFragment<TrainingTypeCoversBinding>() {
    private val viewModel: TrainingViewModel by viewModel()
    override fun getViewModel(): ErrorSource = viewModel

    override fun TrainingTypeCoversBinding.onViewBound(view: View) {
        // These pairs are gathered once for each bound view, and every navigation call below
        // reuses them.
        val sharedElements: NavAnimationData = SharedElementData(
            rootLayout
                .descendants
                .filterIsInstance<TintedDrawableRadioButton>()
                .map { it to it.transitionName }
                .toList()
        )

        setupRegulationsChoice(sharedElements)
        // Keeps the initial bottom padding and adds the system bottom inset
        rootLayout.setInsetsListener { v, windowInsets, initials ->
            val bottom = initials.padding.bottom + windowInsets.systemWindowInsetBottom
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
        }
        // Clicks on a cover are debounced for 600 ms
        val onCoverClick: (TrainingTypeCover) -> Unit = debounce<TrainingTypeCover>(
            600L, viewLifecycleOwner.lifecycleScope + Dispatchers.Main
        ) {
            viewModel.openTypeDetail(it, sharedElements)
        }
        val coversAdapter = TrainingCoverAdapter(onCoverClick)
        coversRecycler.apply { adapter = coversAdapter; itemAnimator = null }
        // Each throttled wrapper is made once here, so every click on a button goes through the
        // same wrapper instance.
        val info = throttleClick { viewModel.openTrainingInfo(sharedElements) }
        val priorities = throttleClick {
            viewModel.openTrainingPriorities(
                sharedElements
            )
        }
        infoButton.setOnClickListener { info() }
        prioritiesButton.setOnClickListener { priorities() }
        // The screen is cast to TrainingTypeCoverScreen, so any other screen type throws
        // ClassCastException here.
        viewModel.setRegulations((screen as TrainingTypeCoverScreen).regulations)
        viewModel.trainingCovers.observe(viewLifecycleOwner) {
            // The recycler's item animator was set to null above, so this delayed transition on
            // the container is what animates the layout change caused by the new list.
            TransitionManager.beginDelayedTransition(container)
            coversAdapter.items = it
        }
    }

    private fun TrainingTypeCoversBinding.setupRegulationsChoice(sharedElements: NavAnimationData) {
        // A region other than UK or USA leaves both buttons unchecked and with no click listeners.
        when ((screen as TrainingTypeCoverScreen).regulations) {
            Region.UK -> {
                ukButton.isChecked = true
                val itemsUSA = throttleClick {
                    viewModel.openTypeCover(Region.USA, sharedElements)
                }
                usaButton.setOnClickListener { itemsUSA() }
            }

            Region.USA -> {
                usaButton.isChecked = true
                val itemsUK = throttleClick {
                    viewModel.openTypeCover(Region.UK, sharedElements)
                }
                ukButton.setOnClickListener { itemsUK() }
            }

            else -> Unit
        }
    }
}
