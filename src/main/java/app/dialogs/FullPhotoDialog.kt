/*
 * Dialog that shows one photo full-screen and closes through GoBackPresenter.onBackClicked. Glide
 * loads the photo from either a resource id or a URL carried in the FullPhotoScreen data.
 */
package app.dialogs

import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.obnevel.R
import com.obnevel.adapters.presentation.distinct.fullphoto.FullPhotoScreen
import app.navigation.back.GoBackPresenter
import app.ui.BaseDialogFragment
import app.ui.binding.FullPhotoDialogBinding
import app.ui.setInsetsListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class FullPhotoDialog : app.ui.BaseDialogFragment<FullPhotoDialogBinding>() {

    private val viewModel: GoBackPresenter by viewModel()

    override val themeRes = R.style.DialogTheme_FullPhoto

    override fun FullPhotoDialogBinding.bindView() {
        // This cast requires the dialog to be opened with a FullPhotoScreen; any other screen type
        // throws ClassCastException.
        val photoData = (screen as FullPhotoScreen).data
        // The when is an expression: both branches return a Glide request, so into(photoView) is
        // written once and applies to either source.
        when (photoData) {
            is FullPhotoScreen.PhotoData.Resource -> Glide.with(photoView).load(photoData.res)
            is FullPhotoScreen.PhotoData.Url -> Glide.with(photoView).load(photoData.url)
        }.into(photoView)

        // Keeps the close button below the system window top inset
        closeButton.setInsetsListener { view, windowInsets, initials ->
            (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                initials.margins.top + windowInsets.systemWindowInsetTop
        }
        closeButton.setThrottledClickListener(viewModel::onBackClicked)
    }
}
