/*
 * Shows ItemStat rows, each through a ResultItemViewHolder built with the two typefaces, and
 * passes the click callback as the holder's timestamp click.
 */
package app.adapter

import android.view.ViewGroup
import app.presentation.adapters.ResultItemViewHolder
import app.tour.model.ItemStat
import app.ui.ItemListAdapter
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan

internal class ItemAdapter(
    private val mediumTypeface: CalligraphyTypefaceSpan,
    private val semiboldTypeface: CalligraphyTypefaceSpan,
    private val onItemClick: (ItemStat) -> Unit
) : ItemListAdapter<ItemStat, ResultItemViewHolder>() {

    override fun onBindViewHolder(holder: ResultItemViewHolder, position: Int) {
        holder.bind(item = items[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ResultItemViewHolder {
        return ResultItemViewHolder(
            parent = parent,
            mediumTypeface = mediumTypeface,
            semiboldTypeface = semiboldTypeface,
            onTimestampClick = onItemClick)
    }

    /**
     * RecyclerView allows setHasStableIds only before observers are registered, so calling it from
     * init keeps that order.
     */
    init {
        setHasStableIds(true)
    }

    /**
     * The row id is the item's id hash widened to Long, so equal item ids always give the same row
     * id across rebinds.
     */
    override fun getItemId(position: Int): Long {
        return items[position].id.hashCode().toLong()
    }
}
