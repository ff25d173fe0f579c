/*
 * Binds one training detail entry, an image resource and text, in one of two styles. Sign examples
 * get a centered, padded, uncropped image and centered semibold text. Other entries get a cropped
 * image with rounded corners, no padding, and top-start medium text at the common size. Tapping
 * the image passes its resource id to onPhotoClick.
 */
package app.presentation.adapters

import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.inSpans
import app.training.model.TrainingTypeDetail
import app.ui.BindingViewHolder
import app.ui.binding.TrainingTypeDetailBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.obnevel.R
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan

class TrainingDetailViewHolder(
    parent: ViewGroup,
    private val mediumTypeface: CalligraphyTypefaceSpan,
    private val semiboldTypeface: CalligraphyTypefaceSpan,
    private val onPhotoClick: (Int) -> Unit
) : BindingViewHolder<TrainingTypeDetail, TrainingTypeDetailBinding>(
    TrainingTypeDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {
    /**
     * Pixel size of the tour item corner dimension, read once per holder and used as the rounding
     * radius for non-sign images.
     */
    val imagePadding = itemView.resources.getDimensionPixelSize(R.dimen.tour_item_corner_rad)

    override val binder: TrainingTypeDetailBinding.(TrainingTypeDetail) -> Unit = { item ->
        if (item.isSignExample) {
            Glide.with(detailImage)
                .load(item.imageRes)
                .transform(CenterInside())
                .into(detailImage)
            val signExamplePadding = itemView.resources.getDimensionPixelSize(R.dimen.training_details_img_padding_sign_example)
            // Each branch sets padding, gravity, text size and typeface, so a recycled holder
            // never keeps the other style.
            detailImage.setPadding(signExamplePadding, signExamplePadding, signExamplePadding, signExamplePadding)
            detailText.setGravity(Gravity.CENTER)
            // getDimensionPixelSize already returns pixels, so the size is applied with
            // COMPLEX_UNIT_PX to avoid scaling it again.
            detailText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                itemView.resources.getDimensionPixelSize(R.dimen.training_details_text_size_sign_example).toFloat())
            // inSpans applies the span only to the appended text and returns the builder used as
            // the new text.
            detailText.text = SpannableStringBuilder().inSpans(semiboldTypeface) { append(item.text) }
        } else {
            Glide.with(detailImage)
                .load(item.imageRes)
                .transform(CenterCrop(), RoundedCorners(imagePadding))
                .into(detailImage)
            detailImage.setPadding(0, 0, 0, 0)
            detailText.setGravity(Gravity.TOP or Gravity.START)
            detailText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                itemView.resources
                    .getDimensionPixelSize(R.dimen.training_details_text_size_common).toFloat())
            detailText.text = SpannableStringBuilder().inSpans(mediumTypeface) { append(item.text) }
        }
        detailImage.setOnClickListener { onPhotoClick(item.imageRes) }
    }
}
