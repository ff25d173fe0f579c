/*
 * Calls the subclass's binder with the held binding as receiver for each bound item.
 */
package app.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BindingViewHolder<T, VB : ViewBinding>(
    private val binding: VB,
) : RecyclerView.ViewHolder(binding.root) {
    protected abstract val binder: VB.(T) -> Unit
    fun bind(item: T): Unit = binder(binding, item)
    fun getBinding(): VB = binding
}
