/*
 * Dialog that collects an email address for an invite. Each edit is sent to
 * EmailEntryViewModel.setEmail, and the invite button calls submit. The view model's result is
 * passed on to the activity-shared AppViewModel. Validation failures come back through onError and
 * appear inline on the email field.
 */
package app.dialogs

import com.obnevel.R
import com.obnevel.domain.enitites.exceptions.validation.EmailValidationException
import com.obnevel.domain.enitites.exceptions.validation.MemberCandidateValidationException
import app.presentation.base.AppViewModel
import app.presentation.base.ErrorSource
import app.ui.BaseDialogFragment
import app.ui.binding.InviteMemberDialogBinding
import app.ui.clearError
import app.ui.handlePanRequests
import app.ui.animateTranslationY
import app.ui.setOnTextChange
import emailentry.EmailEntryViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class InviteDialog : app.ui.BaseDialogFragment<InviteMemberDialogBinding>() {

    private val inviteViewModel: EmailEntryViewModel by viewModel()

    private val eventBusViewModel: AppViewModel by sharedViewModel()

    override fun getViewModel(): ErrorSource = inviteViewModel

    /**
     * The two known validation errors set a message on emailLayout and are logged at info level.
     * Any other throwable returns early into the base handleError and skips that log.
     */
    override fun InviteMemberDialogBinding.onError(throwable: Throwable) {
        when (throwable) {
            is EmailValidationException -> emailLayout.error = getString(R.string.error_incorrect_format)
            is MemberCandidateValidationException -> emailLayout.error = getString(R.string.error_same_as_user_email)
            else -> return handleError(throwable)
        }
        Timber.i(throwable)
    }

    override fun InviteMemberDialogBinding.bindView() {
        inviteViewModel.result.observe(viewLifecycleOwner, eventBusViewModel::emit)

        // Each keystroke clears the shown error first, so a stale validation message disappears as
        // soon as the user edits.
        emailField.setOnTextChange {
            emailLayout.clearError()
            inviteViewModel.setEmail(it)
        }

        // The dialog!! call requires the dialog to exist when bindView runs. visualRoot animates
        // to the requested y offset over a duration read from resources.
        visualRoot.handlePanRequests(dialog!!.window) { v, y ->
            v.animateTranslationY(y, resources.getInteger(R.integer.adjust_pan_animation_duration).toLong())
        }

        inviteButton.setThrottledClickListener(inviteViewModel::submit)
        // Cancel and the form container share one throttled cancel callback.
        val closeDialog = throttleClick(inviteViewModel::cancel)
        cancelButton.setOnClickListener { closeDialog() }
        formContainer.setOnClickListener { closeDialog() }
    }
}
