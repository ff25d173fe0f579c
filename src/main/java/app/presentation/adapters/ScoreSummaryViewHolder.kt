/*
 * Shows one CritItemTypeViewData as a collapsible section: a header with counts and an average
 * time, above an inner RecyclerView of that type's ItemStat rows. The holder keeps no open or
 * closed state between binds. Each bind reads isOpen, fills or empties the inner ItemAdapter,
 * recolors the title drawable and rotates its arrow. Header taps go to onTypeClick, and item taps
 * pass through the adapter to onItemClick.
 */
package app.presentation.adapters

import android.animation.ObjectAnimator
import android.graphics.drawable.RotateDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obnevel.R
import app.adapter.ItemAdapter
import app.cache2.DurationFormatter
import com.obnevel.app.presentation.widgets.DividerDecoration
import app.signs.mapping.toSignCategory
import app.tour.model.ItemStat
import app.tour.model.Region
import app.ui.BindingViewHolder
import app.ui.binding.ScoreCritTypeBinding
import app.viewdata.CritItemTypeViewData
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan

class ScoreSummaryViewHolder(
    parent: ViewGroup,
    mediumTypeface: CalligraphyTypefaceSpan,
    semiboldTypeface: CalligraphyTypefaceSpan,
    onItemClick: (ItemStat) -> Unit,
    val onTypeClick: (critItemTypeViewData: CritItemTypeViewData) -> Unit
) : BindingViewHolder<CritItemTypeViewData, ScoreCritTypeBinding>(
        ScoreCritTypeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
        )
) {

    private val adapter = ItemAdapter(
            mediumTypeface = mediumTypeface,
            semiboldTypeface = semiboldTypeface,
            onItemClick = onItemClick
    )

    init {
        getBinding().items.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
        getBinding().items.adapter = adapter
        val dividerDrawable = ResourcesCompat.getDrawable(itemView.resources, R.drawable.score_stat_divider, null)
        // The divider is added only when the drawable resolves. A null result leaves the inner
        // list without dividers.
        dividerDrawable?.let {
            getBinding().items.addItemDecoration(DividerDecoration(dividerDrawable))
        }

        /* Disable [ItemAnimator] on the inner list.
         */
        getBinding().items.itemAnimator = null
    }

    private var expanded = false

    /**
     * A null averageTimeMs leaves the averageTime text empty. Otherwise the value is converted to
     * Long, dropping any fractional part, before it is formatted.
     */
    override val binder = { binding: ScoreCritTypeBinding, critItemTypeViewData: CritItemTypeViewData ->
        binding.typeTitle.text = itemView.context.getString(critItemTypeViewData.type.toSignCategory().titleResId(Region.USA))
        binding.totalNumber.text = critItemTypeViewData.items.size.toString()
        binding.identifiedNumber.text = critItemTypeViewData.identified.toString()
        binding.priorityNumber.text = critItemTypeViewData.prioritized.toString()
        binding.averageTime.text = critItemTypeViewData.averageTimeMs?.toLong()?.let { DurationFormatter.formatSeconds(it) }

        // Set click listener for container not the whole view
        binding.commonContainer.setOnClickListener {
            // The click reports the bound view data. The open/closed state comes back from the
            // caller through critItemTypeViewData.isOpen.
            onTypeClick(critItemTypeViewData)
        }

        expanded = critItemTypeViewData.isOpen
        if (expanded) {
            adapter.items = critItemTypeViewData.items
            binding.typeTitle.customDrawableColor = ResourcesCompat.getColor(itemView.resources, R.color.primary, null)
            animateArrow(binding,true)
        } else {
            // setEmpty on collapse clears the inner list, so a recycled holder never shows another
            // section's items.
            adapter.setEmpty()
            binding.typeTitle.customDrawableColor = ResourcesCompat.getColor(itemView.resources,R.color.gray_darker, null)
            animateArrow(binding, false)
        }
    }

    /**
     * Acts on the end compound drawable, which is index 2 of left, top, right and bottom, and only
     * when it is a RotateDrawable. Any other drawable, or none, is left untouched.
     */
    private fun animateArrow(binding: ScoreCritTypeBinding, isUp: Boolean) {
        // Drawable levels run from 0 to 10000. A level of 10000 turns the arrow to the
        // RotateDrawable's end angle, and 0 returns it to the start angle.
        val to = if (isUp) 10000 else 0

        val cd = binding.typeTitle.compoundDrawables[2]
        val amount = cd as? RotateDrawable

        amount?.let { drawable ->
            drawable.mutate()
            // With a single value, the animator starts from the current level. Auto-cancel stops
            // an earlier level animation on the same drawable, so quick rebinds end on the latest
            // target. Rebinding an open section animates from 10000 to 10000, which shows no
            // motion.
            ObjectAnimator.ofInt(drawable, "level", to).apply {
                setAutoCancel(true)
                start()
            }
        }
    }
}
