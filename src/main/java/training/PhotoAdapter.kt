/*
 * Binds TrainingTypeDetail items to TrainingDetailViewHolder rows, giving every holder it creates
 * the shared typeface spans and the photo click callback.
 */
package training

import android.view.ViewGroup
import app.presentation.adapters.TrainingDetailViewHolder
import app.training.model.TrainingTypeDetail
import app.ui.ItemListAdapter
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan

internal class PhotoAdapter(
    private val mediumTypeface: CalligraphyTypefaceSpan,
    private val semiboldTypeface: CalligraphyTypefaceSpan,
    private val onPhotoClick: (position: Int)-> Unit
) : ItemListAdapter<TrainingTypeDetail, TrainingDetailViewHolder>() {

    init {
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: TrainingDetailViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TrainingDetailViewHolder(parent, mediumTypeface, semiboldTypeface, onPhotoClick)

    /**
     * With stable ids on, an item keeps its id across a replacement of items as long as its
     * hashCode is unchanged, and equal items share one id.
     */
    override fun getItemId(position: Int) = items[position].hashCode().toLong()
}
