/*
 * Binds a tour score row whose nested result list and arrow follow item.highlighted. The init
 * block sets up the nested vertical list with the private score adapter. Each bind then fills or
 * empties that adapter, tints the title drawable and animates the arrow. isExpanded is reassigned
 * on every bind, so rotateArrow must run after that assignment.
 */
package app.presentation.adapters

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.drawable.RotateDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.cache2.DurationFormatter
import app.ui.BindingViewHolder
import app.ui.binding.TourScoreItemBinding
import app.viewdata.TourScoreViewData
import com.obnevel.R
import com.obnevel.app.presentation.widgets.DividerDecoration
import scores.ScoreListAdapter

internal class ExpandableScoreHolder(
    parent: ViewGroup,
    val onTourClick: (TourScoreViewData) -> Unit
) : BindingViewHolder<TourScoreViewData, TourScoreItemBinding>(
    TourScoreItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {

    @SuppressLint("SetTextI18n")
    override val binder: (TourScoreItemBinding, TourScoreViewData) -> Unit = { binding, item ->
        binding.tourTitle.text = item.tourTitle
        binding.totalPoints.text = "${item.totalScore}"
        binding.averageTime.text = item.averageTimeMs?.let { DurationFormatter.formatSeconds(it.toLong()) }
        binding.commonContainer.setOnClickListener { onTourClick(item) }

        isExpanded = item.highlighted

        if (isExpanded) {
            scoreAdapter.items = item.results
            binding.tourTitle.customDrawableColor = ResourcesCompat.getColor(itemView.resources, R.color.primary, null)
            rotateArrow(binding)
        } else {
            // Emptying the nested adapter keeps a recycled holder from showing another tour's
            // results.
            scoreAdapter.setEmpty()
            binding.tourTitle.customDrawableColor = ResourcesCompat.getColor(itemView.resources, R.color.gray_darker, null)
            rotateArrow(binding)
        }
    }

    private fun rotateArrow(binding: TourScoreItemBinding) {
        // 10000 is the highest drawable level, i.e. the arrow fully rotated
        val targetLevel = if (isExpanded) 10000 else 0
        // Index 2 is the right-hand compound drawable; anything but a RotateDrawable there is
        // skipped.
        val compoundDrawable = binding.tourTitle.compoundDrawables[2]
        (compoundDrawable as? RotateDrawable)?.run {
            mutate()
            // mutate keeps the level change off other users of the same drawable state, and
            // auto-cancel stops an earlier level animation on it.
            val animator = ObjectAnimator.ofInt(this, "level", targetLevel)
            animator.setAutoCancel(true)
            animator.start()
        }
    }

    private var isExpanded = false
    private val scoreAdapter = ScoreListAdapter()

    init {
        getBinding().items.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
        getBinding().items.adapter = scoreAdapter
        val divider = ResourcesCompat.getDrawable(itemView.resources, R.drawable.score_stat_divider, null)
        if (divider != null) {
            getBinding().items.addItemDecoration(DividerDecoration(divider))
        }
        // With no item animator, replacing the nested list on each bind shows no item animations.
        getBinding().items.itemAnimator = null
    }
}
