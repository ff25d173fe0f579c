/*
 * Shows a logout confirmation dialog backed by LogoutViewModel. Confirming first signs out through
 * Amazon's AuthorizationManager and then calls the model's confirm handler. Cancelling, or tapping
 * the background, calls its cancel handler instead.
 */
package app.dialogs

import app.presentation.base.ErrorSource
import app.ui.BaseDialogFragment
import app.ui.binding.DialogLogoutBinding
import com.amazon.identity.auth.device.AuthError
import com.amazon.identity.auth.device.api.Listener
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager
import logging.Logger
import logout.LogoutViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class LogoutDialogFragment : BaseDialogFragment<DialogLogoutBinding>() {

    private val viewModel: LogoutViewModel by viewModel()

    override fun getViewModel(): ErrorSource {
        return viewModel
    }

    override fun DialogLogoutBinding.bindView() {
        val binding = this
        // The confirm handler is wrapped once, so the success callback, the error callback and the
        // catch block all invoke the same wrapped handler.
        val logout = throttleClick(viewModel::onConfirmClicked)
        binding.confirmBtn.setOnClickListener {
            try {
                // The confirm action runs once sign-out finishes, whether it succeeded or not.
                AuthorizationManager.signOut(requireContext(), object : Listener<Void?, AuthError> {
                    override fun onSuccess(result: Void?) {
                        logout()
                    }

                    override fun onError(error: AuthError) {
                        logout()
                    }
                })
            } catch (ex: Exception) {
                // If signOut throws before any callback fires, the confirm handler still runs, so
                // logout goes ahead and the exception is only logged.
                logout()
                Logger.d(ex)
            }
        }
        val closeDialog = throttleClick(viewModel::onCancel)
        binding.cancelBtn.setOnClickListener { closeDialog() }
        binding.rootLayout.setOnClickListener { closeDialog() }
    }
}
