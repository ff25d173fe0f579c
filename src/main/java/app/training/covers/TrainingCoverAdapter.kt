/*
 * Turns a list of training type covers into ChoiceViewHolder rows and gives every row the same
 * click callback.
 */
package app.training.covers

import android.view.ViewGroup
import app.presentation.adapters.ChoiceViewHolder
import app.training.model.TrainingTypeCover
import app.ui.ItemListAdapter

internal class TrainingCoverAdapter(
    private val onClick: (TrainingTypeCover) -> Unit
) : ItemListAdapter<TrainingTypeCover, ChoiceViewHolder>() {
    init {
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChoiceViewHolder(parent, onClick)

    /**
     * The id is the ordinal of the cover's type, so stable ids stay distinct only while each type
     * appears at most once in the list.
     */
    override fun getItemId(position: Int): Long {
        return items[position].type.ordinal.toLong()
    }
}
