/*
 * Shows a DriveResult as a drive score row: the title, the total score and, when
 * averageResponseTimeMs is present, its formatted duration.
 */
package app.presentation.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.cache2.DurationFormatter
import app.tour.model.TourResult.DriveResult
import app.ui.BindingViewHolder
import app.ui.binding.TourScoreDriveItemBinding

class StatViewHolder(
    parent: ViewGroup
) : BindingViewHolder<DriveResult, TourScoreDriveItemBinding>(
        TourScoreDriveItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
        )
) {

    /**
     * A stateless singleton function, so every holder shares one binder instance. A null average
     * time sets the text to null, which clears any value left from a recycled row.
     */
    private object StatBinder : (TourScoreDriveItemBinding, DriveResult) -> Unit {
        override fun invoke(binding: TourScoreDriveItemBinding, statItem: DriveResult) {

            binding.title.text = statItem.driveTitle
            binding.totalPoints.text = statItem.score.toString()
            binding.averageTime.text = statItem.averageResponseTimeMs?.let { DurationFormatter.formatSeconds(it) }
        }
    }

    override val binder: (TourScoreDriveItemBinding, DriveResult) -> Unit = StatBinder
}
