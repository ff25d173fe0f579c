/*
 * Shows the score screen for a finished drive, taking the drive record from the bound screen and
 * handing the same screen to the view model. After the first layout, the seek bar, score text and
 * average time animate up from zero over a duration that grows with the score. Whether the drive
 * passed decides the status texts and what the proceed button does. The view model's live data
 * drives the subtitle, the clip list and whether that list is expanded. Clicks and back presses go
 * back to the view model as calls.
 */
package app.adapter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.drawable.RotateDrawable
import android.text.SpannableStringBuilder
import android.transition.AutoTransition
import android.transition.ChangeBounds
import android.transition.Fade
import android.transition.Transition
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.CompoundButton
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.inSpans
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache2.DurationFormatter
import app.data.stores.FontProvider
import app.zenlafen.ZenlaFenViewModel
import app.tour.model.DriveRecord
import app.presentation.base.ErrorSource
import app.ui.BackHandler
import app.ui.BaseFragment
import app.ui.binding.ZenlaFenBinding
import app.ui.setInsetsListener
import com.obnevel.R
import com.obnevel.adapters.presentation.flow.main.inner.zenlafen.ZenlaFenScreen
import domain.flow.throttleFirst
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.plus
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.log10

/**
 * Builds its views from ZenlaFenBinding through BaseFragment and takes back presses through
 * BackHandler.
 */
class ZenlaFenFragment : BaseFragment<ZenlaFenBinding>(), BackHandler {

    private val viewModel: ZenlaFenViewModel by viewModel<ZenlaFenViewModel>()
    /**
     * The NONE lazy mode skips locking, which is only sound while every access happens on one
     * thread; here that is the main thread.
     */
    private val fontProvider by inject<FontProvider>(mode = LazyThreadSafetyMode.NONE)

    override fun getViewModel(): ErrorSource = viewModel
    /**
     * Always returns true after asking the view model to open the score exit.
     */
    override fun handleBack(): Boolean {
        viewModel.openScoreExit()
        return true
    }

    /**
     * Sets the seek bar progress and the score text, and swaps the track drawable at half of max:
     * with max 1000, a value of 499 picks the pre-mid track and 500 picks the post-mid one. It
     * returns early with no binding, so animator updates after the view is destroyed do nothing.
     */
    private fun setScoreProgress(value: Int) {
        val b = binding ?: return

        val maxValue = b.scoreSeekBar.max
        b.scoreSeekBar.progress = value

        val drawableId = if (value < maxValue / 2) {
            R.drawable.score_seek_bar_track_pre_mid
        } else {
            R.drawable.score_seek_bar_track_post_mid
        }
        b.scoreSeekBar.progressDrawable = ResourcesCompat.getDrawable(resources, drawableId, null)
        b.scoreText.text = value.toString()
    }

    /**
     * Animate level of the end compound drawable. [isChecked] == true -> 10000; false -> 0.
     */
    private fun updateToggleIcon(isChecked: Boolean, toggle: CompoundButton?) {
        // Drawable levels run from 0 to 10000, and a RotateDrawable maps that range onto its start
        // and end angles. Index 2 of compoundDrawables is the right-hand slot.
        val targetLevel = if (isChecked) 10_000 else 0
        val drawable = toggle?.compoundDrawables?.get(2) as? RotateDrawable
            ?: return
        // Mutating first keeps the animated level from spreading to other drawables that share the
        // same constant state.
        drawable.mutate()
        ObjectAnimator.ofInt(drawable, "level", targetLevel).apply {
            // Auto-cancel stops any running level animator on the same drawable, so quick toggles
            // don't fight over the level.
            setAutoCancel(true)
        }.start()
    }

    /**
     * The sequential order makes existing views move or resize first, and only then lets newly
     * shown views fade in.
     */
    private fun createTransitionSet(): Transition = TransitionSet().apply {
        addTransition(ChangeBounds())
        addTransition(Fade(Fade.IN))
        ordering = TransitionSet.ORDERING_SEQUENTIAL
    }

    @SuppressLint("SetTextI18n")
    override fun ZenlaFenBinding.onViewBound(view: View) {
        // The bottom padding is the layout's own padding plus the system bottom inset, so 16 px
        // plus a 48 px navigation bar gives 64 px.
        scoreRoot.setInsetsListener { v, windowInsets, initials ->
            v.setPadding(
                v.paddingLeft,
                v.paddingTop,
                v.paddingRight,
                initials.padding.bottom + windowInsets.systemWindowInsetBottom
            )
        }
        // The cast throws if the screen is not a ZenlaFenScreen.
        val drive = (screen as ZenlaFenScreen).results
        viewModel.bindScreen(screen as ZenlaFenScreen)

        // Max & secondary progress labels (500 threshold of 1000)
        scoreMaxText.text = "1000"
        // The max must be set before any progress is applied, because setScoreProgress takes its
        // midpoint from max.
        scoreSeekBar.max = 1000
        scoreSeekBar.secondaryProgress = 500
        // Builds "500" in the accent typeface, then three spaces, then the threshold label in the
        // label typeface.
        thresholdLabel.text = SpannableStringBuilder().apply {
            inSpans(CalligraphyTypefaceSpan(fontProvider.accentTypeface())) {
                append("500")
            }
            append("   ")
            inSpans(CalligraphyTypefaceSpan(fontProvider.labelTypeface())) {
                append(getString(R.string.threshold_label))
            }
        }

        if (drive.isPassed()) {
            resultImage.setImageResource(R.drawable.img_drive_completed)
            statusText.text = getString(R.string.drive_score_completed)

            proceedBtn.setThrottledClickListener(viewModel::consumePendingAction)
            proceedBtn.setText(R.string.continue_btn)
            viewModel.shareButtonState.observe(viewLifecycleOwner) {
                // The fade runs only the first time the subtitle is shown; later emissions just
                // replace its text.
                if (!subtitle.isVisible) {
                    TransitionManager.beginDelayedTransition(scoreRoot, Fade().apply {
                        addTarget(subtitle)
                    })
                    subtitle.isVisible = true
                }

                subtitle.text = when (it) {
                    is ZenlaFenViewModel.ShareCountState.Some -> {
                        // The count is passed twice: once to pick the plural form and once as the
                        // format argument.
                        resources.getQuantityString(
                            R.plurals.level_to_unlock,
                            it.count,
                            it.count
                        )
                    }

                    ZenlaFenViewModel.ShareCountState.NoCount -> {
                        getString(R.string.drive_score_next_level_unlocked)
                    }

                    ZenlaFenViewModel.ShareCountState.Unavailable -> {
                        getString(R.string.drive_score_tour_completed)
                    }
                }
            }
        } else {
            resultImage.setImageResource(R.drawable.img_drive_completed)
            statusText.text = getString(R.string.drive_score_not_completed)
            subtitle.text = getString(R.string.drive_score_try_again)
            // A failed drive sends the proceed button to training info instead of consuming a
            // pending action.
            proceedBtn.setThrottledClickListener(viewModel::openTrainingInfo)
            proceedBtn.setText(R.string.menu_training)
        }

        retryBtn.setThrottledClickListener(viewModel::openVideoOfDrive)

        shareBtn.setThrottledClickListener(viewModel::onShareClicked)

        // Toggle visibility of the items list
        trainingToggle.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setProgressVisible(isChecked)
        }

        // Spannables used by type adapter
        val numberTypeface = fontProvider.numberTypeface()
        val labelTypeface = fontProvider.labelTypeface()
        val numberSpan = CalligraphyTypefaceSpan(numberTypeface)
        val labelSpan = CalligraphyTypefaceSpan(labelTypeface)
        // Adding Main to the view lifecycle scope keeps throttled clicks on the main thread and
        // ties them to the view's lifetime.
        val scope = viewLifecycleOwner.lifecycleScope + Dispatchers.Main

        // Wraps openClip in a 600 ms throttle bound to that scope before it reaches the adapter.
        val throttledItemClick = throttleFirst(600L, scope, viewModel::openClip)

        // The label span is passed as the medium typeface and the number span as the semibold one;
        // both span objects are shared by every row.
        val adapter = TypeItemAdapter(
            mediumTypeface = labelSpan,
            semiboldTypeface = numberSpan,
            onTypeClick = viewModel::toggleFilter,
            onItemClick = throttledItemClick
        )

        items.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        items.adapter = adapter
        // With no item animator, RecyclerView's own change animations don't compete with the scene
        // transition started when the list updates.
        items.itemAnimator = null

        // Observe list items
        viewModel.clipItems.observe(viewLifecycleOwner) { list ->
            TransitionManager.beginDelayedTransition(scoreRoot, createTransitionSet())
            // The transition has to begin before the adapter update so that it records the layout
            // from before the change.
            adapter.items = list
        }

        // Observe visibility toggle changes
        viewModel.progressVisible.observe(viewLifecycleOwner) { visible ->
            // Sync compound button & icon
            trainingToggle.setCheckedWithoutEvent(visible)

            // Expanding rotates the icon, then starts the transition and only then shows the
            // views, so that the transition animates their appearance; the scroll waits until the
            // transition ends.
            if (visible) {
                updateToggleIcon(visible, trainingToggle)
                // When expanding: use AutoTransition and scroll to bottom after transition ends
                TransitionManager.beginDelayedTransition(scoreRoot, AutoTransition().apply {
                    addListener(object : Transition.TransitionListener {
                        override fun onTransitionCancel(transition: Transition) {}
                        override fun onTransitionPause(transition: Transition) {}
                        override fun onTransitionResume(transition: Transition) {}
                        override fun onTransitionStart(transition: Transition) {}
                        override fun onTransitionEnd(transition: Transition) {
                            // The scroll target is the spacer's bottom minus the built-in shadow
                            // padding, so 1800 − 24 gives 1776; with no binding it falls back to
                            // 0.
                            val value = binding?.bottomSpacer?.let {
                                it.bottom - resources.getDimensionPixelSize(R.dimen.popup_light_shadow_builtin_padding)
                            } ?: 0
                            // The binding check only skips the scroll once the view is gone; the
                            // animator targets scoreRoot from the outer binding.
                            binding?.scoreRoot?.let {
                                // smooth scroll towards the bottom spacer
                                ObjectAnimator.ofInt(
                                    scoreRoot,
                                    "scrollY",
                                    value
                                ).apply { setAutoCancel(true) }.start()
                            }
                        }
                    })
                })
                includedStatus.root.isVisible = visible
                items.isVisible = visible
            } else {
                // Collapsing first scrolls to the top and hides the views only when that scroll
                // ends, so content doesn't vanish under the current scroll position. Auto-cancel
                // also stops a pending scroll from expanding, since it targets the same view and
                // property.
                val animator = ObjectAnimator.ofInt(scoreRoot, "scrollY", 0).apply {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationCancel(animator: Animator) {}
                        override fun onAnimationEnd(animator: Animator) {
                            // Skips the icon change and hiding if the view was destroyed while
                            // scrolling.
                            binding?.let {
                                updateToggleIcon(visible, trainingToggle)
                                TransitionManager.beginDelayedTransition(scoreRoot)
                                includedStatus.root.isVisible = visible
                                items.isVisible = visible
                            }
                        }

                        override fun onAnimationRepeat(animator: Animator) {}
                        override fun onAnimationStart(animator: Animator) {}
                    })
                    setAutoCancel(true)
                }
                animator.start()
            }
        }

        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so the animations start exactly once, after
                // the first layout, when the views have sizes.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val animationDuration = computeAnimDuration(drive)
                setScoreProgress(0)
                // A score of zero or below shows the placeholder text instead of animating; the
                // bar has already been reset to 0.
                if (drive.score > 0) {
                    ValueAnimator.ofInt(0, drive.score).apply {
                        addUpdateListener { animation ->
                            setScoreProgress(animation.animatedValue as Int)
                        }
                        duration = animationDuration
                        interpolator = DecelerateInterpolator()
                        start()
                    }
                } else {
                    scoreText.text = getString(R.string.score_dummy_text)
                }
                // The average time animates only when it is present, counting up from 0 to its
                // value as an Int over the same duration as the score.
                val avgTimeAnim = drive.averageResponseTimeMs?.let { value ->
                    avgTimeLabelSec.isVisible = true
                    ValueAnimator.ofInt(0, value.toInt()).apply {
                        addUpdateListener { binding?.avgTimeText?.text = DurationFormatter.formatSeconds((it.animatedValue as Int).toLong()) }
                        duration = animationDuration
                        interpolator = DecelerateInterpolator()
                        start()
                    }
                }
                // A missing average shows the placeholder text and hides the seconds label.
                if (avgTimeAnim == null) {
                    avgTimeText.text = getString(R.string.score_dummy_text)
                    avgTimeLabelSec.isVisible = false
                }
            }

            // The duration is 5000 × log10(score / 1000 × 10 + 1) ms, truncated: 1000 gives 5206,
            // 500 gives 3890, 100 gives 1505 and 0 gives 0, so low scores don't crawl.
            private fun computeAnimDuration(drive: DriveRecord) =
                (5 * log10((drive.score.toDouble() / 1_000.toDouble()) * 10 + 1) * 1_000).toLong()
        })
    }
}
