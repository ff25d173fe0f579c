package app.dialogs

import app.presentation.base.ScreenViewModel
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

    override fun getViewModel(): ScreenViewModel {
        return viewModel
    }

    override fun bindView(binding: DialogLogoutBinding) {
        // logout runs from both callbacks and the catch, so confirm happens even if sign-out fails
        // or throws.
        val logout = closeDialogAction(viewModel::onConfirmClicked)
        binding.confirmBtn.setOnClickListener {
            try {
                // The confirm action runs once sign-out finishes, whether it succeeded or not.
                AuthorizationManager.signOut(requireContext(), object : Listener<Void, AuthError> {
                    override fun onSuccess(result: Void?) {
                        logout()
                    }

                    override fun onError(error: AuthError?) {
                        logout()
                    }
                })
            } catch (ex: Exception) {
                logout()
                Logger.Log.d(ex)
            }
        }
        // Cancel and a tap on the root layout take the same action.
        val closeDialog = closeDialogAction(viewModel::onCancelClicked)
        binding.cancelBtn.setOnClickListener { closeDialog() }
        binding.rootLayout.setOnClickListener { closeDialog() }
    }
}
