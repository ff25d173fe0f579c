/*
 * Binds TourScoreViewData rows to ExpandableScoreHolder views and gives each holder the tour click
 * callback.
 */
package scores

import android.view.ViewGroup
import app.presentation.adapters.ExpandableScoreHolder
import app.ui.ItemListAdapter
import app.viewdata.TourScoreViewData

internal class TourListAdapter(
    private val onTourClick: (TourScoreViewData) -> Unit
): ItemListAdapter<TourScoreViewData, ExpandableScoreHolder>() {

    init {
        setHasStableIds(true)
    }


    override fun onBindViewHolder(holder: ExpandableScoreHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpandableScoreHolder {
        return ExpandableScoreHolder(parent, onTourClick)
    }

    override fun getItemId(position: Int): Long {
        // Stable ids come from the tourId hash, so rows keep their identity when the list is
        // reordered.
        return (items[position].tourId).hashCode().toLong()
    }
}
