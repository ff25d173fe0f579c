package app.dialogs

import app.presentation.delete.DeleteAccountViewModel
import app.presentation.base.BaseViewModel
import com.amazon.identity.auth.device.AuthError
import app.ui.binding.DeleteAccountDialogBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import s1.a_2
import t1.b_2
import app.ui.BaseDialogFragment

internal class DeleteVideoFragment : BaseDialogFragment<DeleteAccountDialogBinding>() {

    private val screenViewModel by viewModel<DeleteAccountViewModel>()

    override fun DeleteAccountDialogBinding.bindView() {
        // Built once so every path below goes through the same throttled confirm handler.
        val delete = throttleClick(screenViewModel::onConfirmClicked)

        confirmBtn.setOnClickListener {
            try {
                // The deletion goes ahead whatever the listener reports.
                b_2.f(requireContext(), object : a_2<Void?, AuthError?> {
                    override fun a(response: Void?) {
                        delete()
                    }

                    override fun b(ae: AuthError?) {
                        delete()
                    }
                })
            } catch (e: Exception) {
                // Deletion still runs when the call itself throws, before the exception is passed
                // on.
                delete()
                hj.a_2.a.d(e)
            }
        }

        // Cancel and a tap on the root share one throttle, so mixed taps on the two count
        // together.
        val closeDialog = throttleClick(screenViewModel::onCancelClicked)
        cancelBtn.setOnClickListener {
            closeDialog()
        }
        rootLayout.setOnClickListener {
            closeDialog()
        }
    }

    override fun getViewModel(): BaseViewModel = screenViewModel
}
