/*
 * Shows a dialog where the user types an email to add as a score viewer. Each edit clears the
 * field's error and passes the text to viewerViewModel, and the add, cancel and background taps
 * call its click handlers. Events from viewerViewModel.liveEvents are passed on to eventBus, the
 * AppViewModel shared with the hosting activity. onError turns the two validation exceptions into
 * messages on the email field and sends any other error to handleError.
 */
package app.dialogs

import app.addscore.AddScoreViewerViewModel
import app.presentation.base.AppViewModel
import app.presentation.base.ErrorSource
import app.ui.BaseDialogFragment
import app.ui.animateTranslationY
import app.ui.binding.AddScoreDialogBinding
import app.ui.clearError
import app.ui.handlePanRequests
import app.ui.setOnTextChange
import com.obnevel.R
import com.obnevel.domain.enitites.exceptions.ScoreViewerValidationException
import com.obnevel.domain.enitites.exceptions.validation.EmailValidationException
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class AddViewerDialog : BaseDialogFragment<AddScoreDialogBinding>() {
  private val viewerViewModel: AddScoreViewerViewModel by viewModel()
  // Shared with the hosting activity
  private val eventBus: AppViewModel by sharedViewModel()

  override fun getViewModel(): ErrorSource = viewerViewModel

  override fun AddScoreDialogBinding.bindView() {
    // Observing with viewLifecycleOwner stops the forwarding when the dialog's view is destroyed,
    // so events never reach a view that is gone.
    viewerViewModel.liveEvents.observe(viewLifecycleOwner, eventBus::emit)
    emailField.setOnTextChange {
      // Clearing first removes any message set by onError, so an old message does not stay while
      // the user edits the text.
      emailContainer.clearError()
      viewerViewModel.setEmail(it)
    }
    // Moves the content up while the keyboard pans the window
    visualRoot.handlePanRequests(dialog!!.window) { view, offset ->
      view.animateTranslationY(offset, resources.getInteger(R.integer.adjust_pan_animation_duration).toLong())
    }
    // The wrapped handler is built once per bindView, and every tap on addBtn calls that same
    // wrapper.
    val addViewer = throttleClick(viewerViewModel::onAddClicked)
    addBtn.setOnClickListener { addViewer() }
    // cancelBtn and container share this one wrapper, so taps on either go through the same
    // throttled handler.
    val closeDialog = throttleClick(viewerViewModel::onBackClicked)
    cancelBtn.setOnClickListener { closeDialog() }
    container.setOnClickListener { closeDialog() }
  }

  /**
   * Both validation errors are logged at info level and shown on emailContainer, not passed to the
   * shared handler.
   */
  override fun AddScoreDialogBinding.onError(throwable: Throwable) {
    when (throwable) {
      is EmailValidationException -> {
        emailContainer.error = getString(R.string.error_incorrect_format)
        Logger.i(throwable)
      }
      is ScoreViewerValidationException -> {
        emailContainer.error = getString(R.string.error_score_viewer_exists)
        Logger.i(throwable)
      }
      else -> handleError(throwable)
    }
  }
}
