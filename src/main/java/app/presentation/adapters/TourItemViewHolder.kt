/*
 * Binds one Drive, wrapped in LockedContent, into a list row. Locked items show a fixed background
 * and a label, hide the buttons and score views, and get no row click. Unlocked items load the
 * image through Glide, pick the download, cancel or delete button from the download status, and
 * show the score or its placeholder. The Glide listener and the binder both set the
 * imagePlaceholder view. Clicks are forwarded with the Drive to the LevelItemListener.
 */
package app.presentation.adapters

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.levels.LevelItemListener
import app.tour.model.Drive
import app.tour.model.DownloadStatus
import app.tour.model.LockedContent
import app.ui.BindingViewHolder
import app.ui.binding.ItemDriveBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.obnevel.R

class TourItemViewHolder(parent: ViewGroup, private val controller: LevelItemListener) :
    BindingViewHolder<LockedContent<Drive>, ItemDriveBinding>(
        ItemDriveBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) {

    // Shows the placeholder only when the image could not be loaded
    private val imageLoadListener = object : RequestListener<Drawable> {

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            itemView.findViewById<View>(R.id.imagePlaceholder)?.visibility = View.VISIBLE
            // Returning false leaves the failure for Glide to finish on the target as usual.
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            itemView.findViewById<View>(R.id.imagePlaceholder)?.visibility = View.GONE
            // Returning false lets Glide set the drawable on driveImage itself, including the
            // crossfade.
            return false
        }
    }

    override val binder: ItemDriveBinding.(LockedContent<Drive>) -> Unit = { item ->
        val tourItem = item.content

        if (item.isLocked) {
            // Cancels any request still running for this recycled view, so a late image cannot
            // cover the locked background.
            Glide.with(driveImage).clear(driveImage)
            driveImage.setImageResource(R.drawable.tour_item_upcoming_background)
            // Tapping a locked row does nothing. The title, description and button listeners are
            // still set after the branch, though the buttons are hidden.
            driveClickableContainer.setOnClickListener(null)
            driveDescTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.gray_darker))

            lockedLabel.visibility = View.VISIBLE
            imagePlaceholder.visibility = View.GONE
            realScoreGroup.visibility = View.GONE
            scorePlaceholder.visibility = View.GONE
            downloadBtn.visibility = View.GONE
            cancelBtn.visibility = View.GONE
            deleteBtn.visibility = View.GONE
        } else {
            // Reset here because the view may still be VISIBLE from an earlier failed load in this
            // recycled row.
            imagePlaceholder.visibility = View.GONE

            val roundPadding = itemView.resources.getDimensionPixelSize(R.dimen.tour_item_corner_rad)
            val imageCrossFade = DrawableTransitionOptions.withCrossFade(itemView.resources.getInteger(R.integer.image_crossfade))
            // CenterCrop runs before RoundedCorners, so the corners are cut on the already cropped
            // bitmap.
            Glide.with(driveImage)
                .load(tourItem.imageUrl)
                .transform(CenterCrop(), RoundedCorners(roundPadding))
                .listener(imageLoadListener)
                .placeholder(R.drawable.tour_item_upcoming_background)
                .transition(imageCrossFade)
                .into(driveImage)

            driveDescTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.dark))
            lockedLabel.visibility = View.GONE

            // Every branch sets all three buttons, so no visibility carries over from the row's
            // previous item.
            when (val status = tourItem.downloadStatus) {
                DownloadStatus.NotStarted -> {
                    downloadBtn.visibility = View.VISIBLE
                    cancelBtn.visibility = View.GONE
                    deleteBtn.visibility = View.GONE
                }
                is DownloadStatus.InProgress -> {
                    downloadBtn.visibility = View.GONE
                    cancelBtn.visibility = View.VISIBLE
                    deleteBtn.visibility = View.GONE
                    // Only InProgress carries a progress value, and it is converted with toInt()
                    // for the progress bar.
                    downloadProgress.progress = status.progress.toInt()
                }
                DownloadStatus.Completed -> {
                    downloadBtn.visibility = View.GONE
                    cancelBtn.visibility = View.GONE
                    deleteBtn.visibility = View.VISIBLE
                }
            }

            val score = tourItem.score
            // A score of 0 or below counts as none, so the placeholder is shown instead of the
            // number.
            if (score > 0) {
                realScoreGroup.visibility = View.VISIBLE
                scorePlaceholder.visibility = View.GONE
                // this.score is the binding's text view; the plain name score is the local value
                // here.
                this.score.text = "$score"
            } else {
                realScoreGroup.visibility = View.GONE
                scorePlaceholder.visibility = View.VISIBLE
            }
            // Only unlocked rows get a row click, which passes the Drive to
            // controller.onItemClicked.
            driveClickableContainer.setOnClickListener { controller.onItemClicked(tourItem) }
        }

        driveDescTitle.text = tourItem.title
        driveDescSubtitle.text = tourItem.description
        downloadBtn.setOnClickListener { controller.onDownloadClicked(tourItem) }
        cancelBtn.setOnClickListener { controller.onCancelClicked(tourItem) }
        deleteBtn.setOnClickListener { controller.onDeleteClicked(tourItem) }
    }
}
