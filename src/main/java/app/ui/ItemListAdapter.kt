package app.ui

import androidx.recyclerview.widget.RecyclerView

/**
 * Provides a small helper for adapters that own a mutable list and notify the set changes.
 */
internal abstract class ItemListAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    private val itemList = mutableListOf<T>()

    /**
     * Current list of items displayed by the adapter.
     */
    var items: List<T>
        get() = itemList
        set(value) {
            // Copies into the owned list, so later changes to the caller's list don't reach the
            // adapter; every assignment redraws all rows.
            val newItems = value.toList()
            itemList.clear()

            itemList.addAll(newItems)
            notifyDataSetChanged()
        }

    /**
     * Removes all currently displayed items.
     */
    fun setEmpty() {
        items = emptyList()
    }

    override fun getItemCount() = items.size
}
