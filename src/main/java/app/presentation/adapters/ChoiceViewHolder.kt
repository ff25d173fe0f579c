/*
 * Renders one training-type cover card from the item's image and title resource ids, and hands the
 * bound item to onClick when the card root is tapped.
 */
package app.presentation.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.training.model.TrainingTypeCover
import app.ui.BindingViewHolder
import app.ui.binding.TrainingTypeCoverBinding

class ChoiceViewHolder(parent: ViewGroup, private val onClick: (TrainingTypeCover) -> Unit) :
    BindingViewHolder<TrainingTypeCover, TrainingTypeCoverBinding>(
        TrainingTypeCoverBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) {

    /**
     * The click listener is replaced on each bind, so a recycled card reports its current item.
     */
    override val binder: TrainingTypeCoverBinding.(TrainingTypeCover) -> Unit = { item ->
        coverRoot.setOnClickListener { onClick(item) }
        coverImage.setImageResource(item.coverRes)
        typeTitle.setText(item.titleRes)
    }
}
