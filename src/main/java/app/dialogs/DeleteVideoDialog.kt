/*
 * Shows a dialog that confirms deleting a video. It reads the drive id and title from a
 * DeleteVideoScreen, confirm calls deleteViewModel.confirm, and the cancel button and background
 * tap call cancel.
 */
package app.dialogs

import app.deletevideo.DeleteVideoViewModel
import app.presentation.base.ErrorSource
import app.ui.BaseDialogFragment
import app.ui.binding.DeleteVideoDialogBinding
import app.ui.fromHtml
import com.obnevel.R
import com.obnevel.adapters.presentation.distinct.deletevideo.DeleteVideoScreen
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class DeleteVideoDialog : BaseDialogFragment<DeleteVideoDialogBinding>() {
  private val deleteViewModel by viewModel<DeleteVideoViewModel>()
  override fun getViewModel(): ErrorSource = deleteViewModel

  override fun DeleteVideoDialogBinding.bindView() {
    val screen = screen as DeleteVideoScreen
    // The id is set before any click listener is attached, so confirm always has the current
    // screen's id.
    deleteViewModel.driveId = screen.driveId
    title.text = fromHtml(getString(R.string.delete_video_title, screen.title))
    val delete = throttleClick(deleteViewModel::confirm)
    confirmBtn.setOnClickListener { delete() }
    val closeDialog = throttleClick(deleteViewModel::cancel)
    cancelBtn.setOnClickListener { closeDialog() }
    // Tapping the frame around the content acts the same as cancel.
    rootFrame.setOnClickListener { closeDialog() }
  }
}
