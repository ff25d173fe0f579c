package scores

import android.view.ViewGroup
import app.presentation.adapters.StatViewHolder
import app.tour.model.TourResult.DriveResult
import app.ui.ItemListAdapter

internal class ScoreListAdapter: ItemListAdapter<DriveResult, StatViewHolder>() {

    init {
        setHasStableIds(true)
    }


    override fun onBindViewHolder(holder: StatViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatViewHolder {
        return StatViewHolder(parent)
    }

    override fun getItemId(position: Int): Long {
        // Row id comes from the drive id's hash, so rows are identified by drive, not by
        // position.
        return items[position].driveId.hashCode().toLong()
    }
}
