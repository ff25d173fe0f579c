package app.dialogs

import app.deletevideo.DeleteVideoViewModel
import app.presentation.base.ErrorSource
import app.ui.BaseDialogFragment
import app.ui.binding.DeleteVideoDialogBinding
import app.ui.fromHtml
import app.viewmodel.ViewModelHolder
import com.obnevel.R
import com.obnevel.adapters.presentation.distinct.deletevideo.DeleteVideoScreen
import viewmodel.getViewModel

internal class DeleteVideoDialog : BaseDialogFragment<DeleteVideoDialogBinding>() {
  private val deleteViewModel by lazy(LazyThreadSafetyMode.NONE) {
    getViewModel(null, null, { ViewModelHolder.of(this, this) }, DeleteVideoViewModel::class, null)
  }
  override val viewModel: ErrorSource get() = deleteViewModel

  override fun DeleteVideoDialogBinding.bindView() {
    // This cast throws if the dialog was opened with a different screen type.
    val screen = screen as DeleteVideoScreen
    // Set driveId before the handlers are wired, so confirm acts on this video.
    deleteViewModel.driveId = screen.driveId
    // The title is placed into an HTML string resource, then parsed.
    title.text = getString(R.string.delete_video_title, screen.title).fromHtml()
    val delete = throttleClick(deleteViewModel::onConfirmClicked)
    confirmBtn.setOnClickListener { delete() }
    val closeDialog = throttleClick(deleteViewModel::onCancelClicked)
    cancelBtn.setOnClickListener { closeDialog() }
    rootFrame.setOnClickListener { closeDialog() }
  }
}
