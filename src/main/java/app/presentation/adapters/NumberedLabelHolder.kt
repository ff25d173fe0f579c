/*
 * Binds a plain string into a numbered row, taking the number from the holder's adapter position
 * rather than from the item.
 */
package app.presentation.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.BindingViewHolder
import app.ui.binding.TrainingInfoItemBinding

internal class NumberedLabelHolder(parent: ViewGroup) : BindingViewHolder<String, TrainingInfoItemBinding>(
    TrainingInfoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {

    /**
     * Shows adapterPosition plus one, so a value of 0 is displayed as "1".
     */
    private val bindLabel: (TrainingInfoItemBinding, String) -> Unit = { binding, item ->
        binding.infoIndex.text = (adapterPosition + 1).toString()
        binding.infoText.text = item
    }

    /**
     * The getter returns the one stored lambda on every access.
     */
    override val binder: (TrainingInfoItemBinding, String) -> Unit
        get() = bindLabel
}
