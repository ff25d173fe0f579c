/*
 * Shows one tour's title, description, HTML info text and optional photo for the AlnoTiaScreen
 * this fragment is opened with. When the view is bound, it pads the scroll view for the system
 * bottom inset and asks the view model for the tour. It then observes currentTour, and each
 * emission rewrites the texts and rebinds the photo. A present photo is loaded with Glide using a
 * crossfade, a center-crop and rounded corners, and a click on it opens the full photo through the
 * view model.
 */
package app.alnotia.ui

import android.text.method.LinkMovementMethod
import android.view.View
import android.view.WindowInsets
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import app.tour.AlnoTiaViewModel
import app.ui.BaseFragment
import app.ui.Initials
import app.ui.fromHtml
import app.ui.setInsetsListener
import app.ui.binding.AlnoTiaFragmentBinding
import app.presentation.base.BaseViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.obnevel.R
import com.obnevel.adapters.presentation.flow.main.inner.alnotia.AlnoTiaScreen
import org.koin.androidx.viewmodel.ext.android.viewModel

class AlnoTiaFragment :
    BaseFragment<AlnoTiaFragmentBinding>() {

    private val viewModel: AlnoTiaViewModel by viewModel()
    override fun getViewModel(): BaseViewModel = viewModel

    override fun AlnoTiaFragmentBinding.onViewBound(view: View) {
        // BottomInsetsPadder works from the initial padding it is handed, not the current one, so
        // repeated inset passes do not stack padding.
        scrollView.setInsetsListener(BottomInsetsPadder)
        // The cast throws ClassCastException if this fragment is shown for any screen other than
        // AlnoTiaScreen.
        val configuration = (screen as AlnoTiaScreen)
        viewModel.requestTour(configuration)

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so these
        // writes never touch a dead binding.
        viewModel.currentTour.observe(viewLifecycleOwner) { tour ->
            tourTitle.text = tour.title
            tourSubtitle.text = tour.description
            // trim() drops leading and trailing whitespace left in the converted text, so the info
            // block does not end in blank lines.
            info.text = fromHtml(tour.alnoTia).trim()
            // Without this movement method, links in the converted HTML would render but not
            // respond to taps.
            info.movementMethod = LinkMovementMethod.getInstance()

            // The binding property is nullable; when it is null the texts above are still set but
            // the photo is left as it was.
            binding?.let {
                // Only the first image URL is used as the photo; an empty list hides it.
                bindPhoto(it, tour.imageUrls.firstOrNull())
            }
        }
    }

    private fun bindPhoto(
        binding: AlnoTiaFragmentBinding,
        photoKey: String?
    ) {
        // A null key means the tour has no image URL.
        if (photoKey != null) {
            binding.photoGroup.isVisible = true

            // The same URL string is both the full-photo argument here and the Glide load source
            // below.
            binding.photo
                .setThrottledClickListener { viewModel.openFullPhoto(photoKey) }

            // RoundedCorners takes pixels, so the dimension is converted with
            // getDimensionPixelSize.
            val cornerRadius = resources.getDimensionPixelSize(R.dimen.tour_item_corner_rad)
            // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped
            // bitmap; reversed, the crop could cut the rounded corners off.
            Glide.with(binding.photo)
                .load(photoKey)
                .transition(
                    DrawableTransitionOptions.withCrossFade(resources.getInteger(R.integer.image_crossfade))
                )
                .transform(CenterCrop(), RoundedCorners(cornerRadius))
                .into(binding.photo)

        } else {
            // Gone, not invisible, so a tour without images leaves no empty gap in the layout.
            binding.photoGroup.isGone = true
        }
    }

    // Keeps the view's initial bottom padding and adds the system bottom inset to it.
    private object BottomInsetsPadder : ((View, WindowInsets, Initials) -> Unit) {
        override fun invoke(view: View, insets: WindowInsets, initials: Initials) {
            // For example, an initial bottom padding of 16px plus a 48px system inset gives 64px.
            val bottomInset = insets.systemWindowInsetBottom + initials.padding.bottom

            view.updatePadding(bottom = bottomInset)
        }
    }
}
