/*
 * Adapts a list of drives to TourItemViewHolder rows and sends their events to the given listener.
 * While collapsed, each item is rebound with true as its second argument, whatever its own value.
 */
package app.levels2

import android.view.ViewGroup
import app.levels.LevelItemListener
import app.presentation.adapters.TourItemViewHolder
import app.tour.model.Drive
import app.tour.model.LockedContent
import app.ui.ItemListAdapter

internal class DriveItemAdapter(
    private var collapsed: Boolean,
    private val driveItemController: LevelItemListener
): ItemListAdapter<LockedContent<Drive>, TourItemViewHolder>() {
    /**
     * Ids come from the drive id's hash, so equal ids map to the same stable id and colliding
     * hashes are possible.
     */
    override fun getItemId(position: Int): Long = items[position].content.id.hashCode().toLong()
    init {
        setHasStableIds(true)
    }
    override fun onBindViewHolder(holder: TourItemViewHolder, position: Int) {
        holder.bind(if (collapsed) LockedContent(items[position].content, true) else items[position])
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TourItemViewHolder = TourItemViewHolder(parent, driveItemController)
    fun setCollapsed(collapsed: Boolean) {
        if (this.collapsed != collapsed) {
            this.collapsed = collapsed
            notifyDataSetChanged()
        }
    }
}
