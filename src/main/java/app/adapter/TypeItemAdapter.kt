/*
 * Shows one ScoreSummaryViewHolder row per CritItemTypeViewData and hands each holder both
 * callbacks, so a row can report a click on its type or on an ItemStat inside it.
 */
package app.adapter

import android.view.ViewGroup
import app.presentation.adapters.ScoreSummaryViewHolder
import app.tour.model.ItemStat
import app.ui.ItemListAdapter
import app.viewdata.CritItemTypeViewData
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan

internal class TypeItemAdapter(
    private val mediumTypeface: CalligraphyTypefaceSpan,
    private val semiboldTypeface: CalligraphyTypefaceSpan,
    private val onTypeClick: (CritItemTypeViewData) -> Unit,
    private val onItemClick: (ItemStat) -> Unit,
) : ItemListAdapter<CritItemTypeViewData, ScoreSummaryViewHolder>() {

    override fun onBindViewHolder(holder: ScoreSummaryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ScoreSummaryViewHolder {
        return ScoreSummaryViewHolder(
            parent = parent,
            mediumTypeface = mediumTypeface,
            semiboldTypeface = semiboldTypeface,
            onItemClick = onItemClick,
            onTypeClick = onTypeClick)
    }

    /**
     * Enabled in init so it is set before any observer attaches, which RecyclerView requires.
     */
    init {
        setHasStableIds(true)
    }

    /**
     * The row id is the type's ordinal, for example id 2 for a type with ordinal 2. Ids stay
     * unique only while each type appears at most once in items.
     */
    override fun getItemId(position: Int): Long {
        return items[position].type.ordinal.toLong()
    }
}
