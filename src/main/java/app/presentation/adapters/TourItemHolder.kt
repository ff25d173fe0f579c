/*
 * Binds a tour card whose look depends on the tour's availability. Available tours load their
 * first image through Glide with center crop, rounded corners and a cross-fade, and use the dark
 * title colour. Upcoming tours cancel any Glide request, show a fixed background and show the
 * upcoming label. Title, description and the click callback are set for every status.
 */
package app.presentation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.tour.model.TourInfo
import app.ui.BindingViewHolder
import app.ui.binding.ItemTourBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.obnevel.R
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

internal class TourItemHolder(
    parent: ViewGroup,
    private val onClickListener: (TourInfo) -> Unit
) : BindingViewHolder<TourInfo, ItemTourBinding>(
    ItemTourBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {

    override val binder: (ItemTourBinding, TourInfo) -> Unit = { binding, item ->
        when (item.status) {
            TourInfo.Availability.AVAILABLE -> {
                // The first image URL is the image source; with none nothing is loaded here.
                if (item.imageUrls.isNotEmpty()) {
                    // The corner radius and the cross-fade duration come from resources, so both
                    // can vary by configuration without changing this code.
                    Glide.with(binding.tourImage)
                        .load(item.imageUrls[0])
                        .placeholder(R.drawable.tour_item_upcoming_background)
                        .transform(CenterCrop(), RoundedCorners(itemView.resources.getDimensionPixelSize(R.dimen.tour_item_corner_rad)))
                        .transition(DrawableTransitionOptions.withCrossFade(itemView.resources.getInteger(R.integer.image_crossfade)))
                        .into(binding.tourImage)
                }
                // Colour and label are reset explicitly because a recycled view may still carry
                // the upcoming styling.
                binding.tourDescTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.dark))
                binding.upcomingLabel.visibility = View.GONE
            }
            TourInfo.Availability.UPCOMING -> {
                // Clearing first cancels a pending load from an earlier bind, which could
                // otherwise overwrite the fixed background when it finishes.
                Glide.with(binding.tourImage).clear(binding.tourImage)
                binding.tourImage.setImageResource(R.drawable.tour_item_upcoming_background)
                binding.tourDescTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.gray_darker))
                binding.upcomingLabel.visibility = View.VISIBLE
            }
            else -> Unit
        }

        binding.tourDescTitle.text = item.title
        binding.tourDescSubtitle.text = item.description
        binding.foregroundView.setOnClickListener { onClickListener(item) }
    }
}
