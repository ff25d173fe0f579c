/*
 * Binds the exit-score dialog's buttons to a SoundScreenModel scoped to this dialog: confirm calls
 * exitTwice, and cancel and taps on the frame share one throttled call to exit. The same model is
 * returned as the dialog's ErrorSource.
 */
package app.dialogs

import app.presentation.base.ErrorSource
import app.ui.BaseDialogFragment
import app.ui.binding.ExitScoreDialogBinding
import sounds.SoundScreenModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ScoreExitDialog : BaseDialogFragment<ExitScoreDialogBinding>() {
  private val confirmViewModel by viewModel<SoundScreenModel>()

  override fun getViewModel(): ErrorSource = confirmViewModel

  override fun ExitScoreDialogBinding.bindView() {
    confirmButton.setThrottledClickListener(confirmViewModel::exitTwice)
    // One wrapped cancel action serves both the button and a tap on the frame.
    val closeDialog = throttleClick(confirmViewModel::exit)
    cancelButton.setOnClickListener { closeDialog() }
    frame.setOnClickListener { closeDialog() }
  }
}
