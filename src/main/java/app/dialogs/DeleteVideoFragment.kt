/*
 * Shows the account-deletion confirmation dialog: confirming first signs the user out through the
 * Amazon AuthorizationManager and then runs the view model's onConfirmClicked, while cancelling or
 * tapping the background runs onBackClicked. Deletion is started from three places (sign-out
 * success, sign-out error, or a synchronous exception), so the user's choice does not depend on
 * whether sign-out works.
 */
package app.dialogs

import app.presentation.delete.DeleteAccountViewModel
import app.presentation.base.BaseViewModel
import com.amazon.identity.auth.device.AuthError
import com.amazon.identity.auth.device.api.Listener
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager
import app.ui.binding.DeleteAccountDialogBinding
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.BaseDialogFragment

internal class DeleteVideoFragment : BaseDialogFragment<DeleteAccountDialogBinding>() {

    private val screenViewModel by viewModel<DeleteAccountViewModel>()

    override fun DeleteAccountDialogBinding.bindView() {
        // One wrapped handler is built here and shared by all three sign-out outcomes, so they all
        // go through the same throttleClick wrapper.
        val delete = throttleClick(screenViewModel::onConfirmClicked)

        confirmBtn.setOnClickListener {
            try {
                // The deletion goes ahead whatever the listener reports.
                AuthorizationManager.signOut(requireContext(), object : Listener<Void?, AuthError> {
                    override fun onSuccess(response: Void?) {
                        delete()
                    }

                    override fun onError(ae: AuthError) {
                        delete()
                    }
                })
            } catch (e: Exception) {
                // If signOut throws before any listener call, deletion still proceeds, and the
                // exception is only logged.
                delete()
                Logger.d(e)
            }
        }

        val closeDialog = throttleClick(screenViewModel::onBackClicked)
        cancelBtn.setOnClickListener {
            closeDialog()
        }
        // A tap on the root layout is treated like Cancel.
        rootLayout.setOnClickListener {
            closeDialog()
        }
    }

    override fun getViewModel(): BaseViewModel = screenViewModel
}
