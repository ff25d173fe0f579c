/*
 * Asks the user whether to exit or resume. The exit button calls onConfirm, and the resume button
 * or a background tap calls onDismiss. Events from the dialog's own ConfirmationViewModel are
 * passed into the activity-scoped AppViewModel, so whatever listens there can react to the choice.
 */
package app.dialogs

import app.presentation.base.AppViewModel
import app.presentation.base.BaseViewModel
import app.ui.confirm.ConfirmationViewModel
import app.ui.binding.ExitDriveDialogBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.BaseDialogFragment

internal class VideoResumeFragment : BaseDialogFragment<ExitDriveDialogBinding>() {

    private val videoViewModel by viewModel<ConfirmationViewModel>()

    private val eventViewModel by sharedViewModel<AppViewModel>()

    override fun ExitDriveDialogBinding.bindView() {
        // The dialog's events are forwarded to the shared view model through emit, using the view
        // lifecycle so forwarding stops when the view is destroyed.
        videoViewModel
            .events
            .observe(viewLifecycleOwner, eventViewModel::emit)

        videoExitButton.setThrottledClickListener(videoViewModel::onConfirm)

        val resumeVideo = throttleClick(videoViewModel::onDismiss)

        videoResumeButton.setOnClickListener {
            resumeVideo()
        }

        container.setOnClickListener {
            resumeVideo()
        }
    }

    override fun getViewModel(): BaseViewModel = videoViewModel
}
