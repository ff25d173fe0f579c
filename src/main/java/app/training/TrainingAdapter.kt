/*
 * A RecyclerView adapter that shows each string item in a NumberedLabelHolder, using the items
 * list from ItemListAdapter.
 */
package app.training

import android.view.ViewGroup
import app.presentation.adapters.NumberedLabelHolder
import app.ui.ItemListAdapter

internal class TrainingAdapter : ItemListAdapter<String, NumberedLabelHolder>() {

    override fun onBindViewHolder(holder: NumberedLabelHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NumberedLabelHolder =
        NumberedLabelHolder(parent)
}
