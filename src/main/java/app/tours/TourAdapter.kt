/*
 * Binds TourInfo items into TourItemHolder rows, giving each holder the same click callback, with
 * stable item ids taken from each tour's id.
 */
package app.tours

import app.presentation.adapters.TourItemHolder
import android.view.ViewGroup
import app.tour.model.TourInfo
import app.ui.ItemListAdapter

internal class TourAdapter(
    private val onTourClick: (TourInfo) -> Unit,
) : ItemListAdapter<TourInfo, TourItemHolder>() {

    init {
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: TourItemHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TourItemHolder {
        return TourItemHolder(
            parent,
            onTourClick,
        )
    }

    /**
     * The tour id's hashCode, widened to Long, serves as the stable id, so equal hash codes give
     * equal item ids.
     */
    override fun getItemId(position: Int): Long {
        return items[position].id.hashCode().toLong()
    }
}
