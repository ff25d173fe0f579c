/*
 * Shows the detail screen for one training type. It reads the type and region from the screen,
 * selects them in the view model, and fills the title, image, description and a three-column photo
 * grid from the view model's content. The region radio buttons and their transition names go along
 * as shared elements when info, priorities, a region cover or back is opened. After the first
 * layout, the main block and the grid are stretched toward the buttons.
 */
package training

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.data.stores.PreferencesStore
import app.tour.model.Region
import app.training3.TrainingViewModel
import app.presentation.base.ErrorSource
import app.ui.BackHandler
import app.ui.BaseFragment
import app.ui.binding.FragmentTrainingTypeDetailBinding
import app.ui.setInsetsListener
import com.obnevel.R
import com.obnevel.adapters.presentation.distinct.training.typedetail.TrainingTypeDetailScreen
import com.obnevel.app.presentation.widgets.TintedDrawableRadioButton
import domain.flow.throttleFirst
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan
import kotlin.LazyThreadSafetyMode.NONE
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.plus
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import transition.SharedElementData

class TrainingTypeDetailFragment : BaseFragment<FragmentTrainingTypeDetailBinding>(), BackHandler {

    /**
     * NONE skips lazy's locking, so these delegates must first be read from a single thread.
     */
    private val presenter: TrainingViewModel by lazy(NONE) { getViewModel<TrainingViewModel>() }
    private val preferences: PreferencesStore by lazy(NONE) { getKoin().get<PreferencesStore>() }

    override fun getViewModel(): ErrorSource = presenter

    override fun FragmentTrainingTypeDetailBinding.onViewBound(view: View) {

        run {

            // Bottom padding is the padding recorded in initialState plus the bottom system inset,
            // e.g. 16 + 48 = 64, so repeated inset passes don't stack onto an already padded
            // bottom.
            rootLayout.setInsetsListener { v, insets, initialState ->
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight,
                    initialState.padding.bottom + insets.systemWindowInsetBottom)
            }

            // The cast throws if the fragment was opened with any other screen type.
            val requestedScreen = screen as TrainingTypeDetailScreen
            presenter.selectType(requestedScreen.type, requestedScreen.regulations)

            val mediumTypeface = CalligraphyTypefaceSpan(preferences.mediumTypeface)
            val semiboldTypeface = CalligraphyTypefaceSpan(preferences.semiboldTypeface)

            // Photo clicks pass through throttleFirst on the view lifecycle scope with the main
            // dispatcher, so the wrapper is tied to this view.
            val throttledOpenFullPhoto =
                throttleFirst(600L, viewLifecycleOwner.lifecycleScope + Dispatchers.Main, presenter::openFullPhoto)

            val photoAdapter = PhotoAdapter(mediumTypeface, semiboldTypeface, throttledOpenFullPhoto)

            detailsList.adapter = photoAdapter
            detailsList.itemAnimator = null
            detailsList.layoutManager = GridLayoutManager(requireContext(), 3)

            // Built once here and captured by the click lambdas below; handleBack builds a fresh
            // one from the current binding.
            val sharedElementData = buildTransitionData()

            selectTypeRadio()

            val onInfoClick = throttleClick { presenter.openInfo(sharedElementData) }
            val onPrioritiesClick = throttleClick { presenter.openPriorities(sharedElementData) }
            val onCritTypesUsaClick = throttleClick { presenter.openTypeCover(Region.USA, sharedElementData) }
            val onCritTypesUkClick = throttleClick { presenter.openTypeCover(Region.UK, sharedElementData) }


            infoButton.setOnClickListener { onInfoClick() }
            prioritiesButton.setOnClickListener { onPrioritiesClick() }
            usaButton.setOnClickListener { onCritTypesUsaClick() }
            ukButton.setOnClickListener { onCritTypesUkClick() }

            // Observed with the view lifecycle owner, so updates stop with the view; each emission
            // hands the whole details list to the adapter.
            presenter.content.observe(viewLifecycleOwner) {
                title.setText(it.titleRes)
                mainImage.setImageResource(it.imageRes)
                description.setText(it.description)
                photoAdapter.items = it.details
            }

            // Stretch the content down to the buttons once the view has been laid out
            if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
                // If infoButton sits below detailsTrainingRoot, the root's bottom is the limit;
                // otherwise it is the button top minus its margin, e.g. top 900 and margin 24 give
                // 876.
                val maxHeight = if (infoButton.top > detailsTrainingRoot.bottom) {
                    detailsTrainingRoot.bottom
                } else {
                    infoButton.top - view.resources.getDimensionPixelSize(R.dimen.training_details_btn_top_margin)
                }
                mainData.growHeightTo(maxHeight)
                detailsList.growHeightTo(maxHeight)
            } else {
                // Before the first layout the view bounds are not set yet, so the same sizing
                // waits for the next layout pass.
                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed first so the sizing runs only once; the layoutParams change in
                        // growHeightTo requests another layout that would otherwise trigger this
                        // listener again.
                        v.removeOnLayoutChangeListener(this)
                        val maxHeight = if (infoButton.top > detailsTrainingRoot.bottom) {
                            detailsTrainingRoot.bottom
                        } else {
                            infoButton.top - view.resources.getDimensionPixelSize(R.dimen.training_details_btn_top_margin)
                        }
                        mainData.growHeightTo(maxHeight)
                        detailsList.growHeightTo(maxHeight)
                    }
                })
            }
        }
    }

    override fun handleBack(): Boolean {
        // Back is always consumed, even when the binding is already gone and nothing is sent to
        // the view model.
        binding?.let { presenter.goBack(it.buildTransitionData()) }
        return true
    }

    /**
     * Pairs each TintedDrawableRadioButton that is a direct child of rootLayout with its
     * transition name; buttons nested deeper are not collected.
     */
    private fun FragmentTrainingTypeDetailBinding.buildTransitionData() =
        rootLayout.children.filterIsInstance<TintedDrawableRadioButton>()
            .map { it to it.transitionName }.toList().let(::SharedElementData)

    private fun FragmentTrainingTypeDetailBinding.selectTypeRadio() {
        // Used as an expression, this when must cover every Region; the button matching the
        // requested region is checked.
        when ((screen as TrainingTypeDetailScreen).regulations) {
            Region.USA -> usaButton
            Region.UK -> ukButton
        }.isChecked = true
    }

    private fun View.growHeightTo(maxHeight: Int) {
        // Only grows: with bottom 700, height 400 and maxHeight 876 the height becomes 576, so the
        // bottom reaches 876 if the top stays; a view already at or past maxHeight is left as is.
        if (bottom < maxHeight) layoutParams = layoutParams.also { it.height = height + maxHeight - bottom }
    }
}
