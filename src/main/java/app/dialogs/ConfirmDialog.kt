package app.dialogs

import app.presentation.base.ErrorSource
import app.ui.BaseDialogFragment
import app.ui.binding.ExitScoreDialogBinding
import app.viewmodel.ViewModelHolder
import sounds.SoundScreenModel
import viewmodel.getViewModel

internal class ConfirmDialog : BaseDialogFragment<ExitScoreDialogBinding>() {
  private val confirmViewModel by lazy(LazyThreadSafetyMode.NONE) {
    getViewModel(null, null, { ViewModelHolder.of(this, this) }, SoundScreenModel::class, null)
  }

  override val viewModel: ErrorSource get() = confirmViewModel

  override fun ExitScoreDialogBinding.bindView() {
    confirmBtn.setThrottledClickListener(confirmViewModel::onConfirmClicked)
    // One wrapped cancel action serves both the button and a tap on the frame.
    val closeDialog = throttleClick(confirmViewModel::onCancelClicked)
    cancelButton.setOnClickListener { closeDialog() }
    frame.setOnClickListener { closeDialog() }
  }
}
