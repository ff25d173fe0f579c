package app.tours

import adapters.TourHolder
import android.view.ViewGroup
import content.Tour
import app.ui.ItemListAdapter

internal class TourAdapter(
    private val onTourClick: (Tour) -> Unit,
) : ItemListAdapter<Tour, TourHolder>() {

    init {
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: TourHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TourHolder {
        return TourHolder(
            parent,
            onTourClick,
        )
    }

    /**
     * The item id is Tour.id's hashCode widened to Long, so it stays the same across updates while
     * the tour's id does, as setHasStableIds(true) needs.
     */
    override fun getItemId(position: Int): Long {
        return items[position].id.hashCode().toLong()
    }
}
