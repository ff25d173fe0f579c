/*
 * Shows an ActionItem as an email row: the item's key is the row text, and taps on the row or on
 * its close button send that item to the ScoreItemListener.
 */
package app.presentation.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.model2.ActionItem
import app.settings.viewmodel.ScoreItemListener
import app.ui.BindingViewHolder
import app.ui.binding.EmailItemBinding

class ActionItemViewHolder(
    parent: ViewGroup,
    private val controller: ScoreItemListener
) : BindingViewHolder<ActionItem, EmailItemBinding>(
        EmailItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
        )
) {
    /**
     * The listeners are set again on every bind, so a recycled row always reports the item it
     * currently shows.
     */
    override val binder = { binding: EmailItemBinding, item: ActionItem ->

        binding.emailText.text = item.key

        binding.container.setOnClickListener {
            controller.onItemClicked(item)
        }
        binding.emailCloseButton.setOnClickListener {
            controller.onRemoveClicked(item)
        }
    }
}
