/*
 * Binds ActionItem entries to ActionItemViewHolder rows. Every holder gets the same
 * ScoreItemListener, which handles its item interactions.
 */
package app.settings

import android.view.ViewGroup
import app.model2.ActionItem
import app.presentation.adapters.ActionItemViewHolder
import app.settings.viewmodel.ScoreItemListener
import app.ui.ItemListAdapter

internal class ViewerListAdapter(private val scoreViewerItemController: ScoreItemListener) :
    ItemListAdapter<ActionItem, ActionItemViewHolder>() {

    init {
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        // Stable ids come from hashCode, so equal items share an id, and an item whose
        // hash-relevant fields change gets a new id.
        return items[position].hashCode().toLong()
    }

    override fun onBindViewHolder(holder: ActionItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ActionItemViewHolder {
        return ActionItemViewHolder(
            parent,
            scoreViewerItemController
        )
    }
}
