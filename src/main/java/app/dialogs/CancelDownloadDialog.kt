/*
 * Shows a dialog asking whether to cancel a download for one drive item, described by a
 * CancelDownloadScreen. bindView calls startDownload with its driveId and puts the item title into
 * an HTML-formatted heading. Any dismissal calls onPaused on the view model before the base class
 * handles it.
 */
package app.dialogs

import android.content.DialogInterface
import app.presentation.base.ErrorSource
import app.ui.BaseDialogFragment
import app.ui.binding.CancelDownloadDialogBinding
import app.ui.fromHtml
import com.obnevel.R
import com.obnevel.adapters.presentation.distinct.canceldownload.CancelDownloadScreen
import ui.canceldownload.CancelDownloadViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class CancelDownloadDialog : BaseDialogFragment<CancelDownloadDialogBinding>() {
  private val cancelDownloadViewModel by viewModel<CancelDownloadViewModel>()
  override fun getViewModel(): ErrorSource = cancelDownloadViewModel

  override fun CancelDownloadDialogBinding.bindView() {
    // The cast throws if this dialog is opened with any other screen type.
    val screen = screen as CancelDownloadScreen
    // This runs on every bindView, so each new view calls startDownload again.
    cancelDownloadViewModel.startDownload(screen.driveId)
    title.text = fromHtml(getString(R.string.cancel_downloading_title, screen.driveTitle))
    confirmBtn.setThrottledClickListener(cancelDownloadViewModel::onConfirmClicked)
    val closeDialog = throttleClick(cancelDownloadViewModel::onBackClicked)
    cancelBtn.setOnClickListener { closeDialog() }
    container.setOnClickListener { closeDialog() }
  }

  override fun onDismiss(dialog: DialogInterface) {
    // This runs before super.onDismiss, whether the dialog closes by button, background tap or
    // another path.
    cancelDownloadViewModel.onPaused()
    super.onDismiss(dialog)
  }
}
