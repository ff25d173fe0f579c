/*
 * Shows the confirmation screen after a password-reset letter is sent. It displays the email
 * carried by the current screen object, lets the user go back or ask for the letter again through
 * the view model, and shows a toast when a resend result arrives. Connectivity errors become a
 * short toast, and other errors go to the base handler.
 */
package app.auth.forgotpassletter

import android.view.View
import android.widget.Toast
import app.presentation.base.ErrorSource
import app.ui.BaseFragment
import app.ui.binding.ForgotPasswordLetterBinding
import com.obnevel.R
import com.obnevel.adapters.presentation.flow.auth.inner.forgotpassletter.ForgotPassLetterScreen
import com.obnevel.domain.enitites.exceptions.ConnectivityException
import logging.Logger
import ui.forgotpass.ForgotPassLetterViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ForgotPassLetterFragment : BaseFragment<ForgotPasswordLetterBinding>() {

    private val viewModel: ForgotPassLetterViewModel by viewModel()

    override fun getViewModel(): ErrorSource = viewModel

    /**
     * Connectivity failures are logged at info level and shown as a toast. Every other throwable
     * is passed to handleError.
     */
    override fun ForgotPasswordLetterBinding.onError(throwable: Throwable) {
        if (throwable is ConnectivityException) {
            Toast.makeText(
                requireContext(),
                R.string.check_connection,
                Toast.LENGTH_SHORT
            ).show()
            Logger.i(throwable)
        } else {
            handleError(throwable)
        }
    }

    override fun ForgotPasswordLetterBinding.onViewBound(view: View) {
        // The cast throws ClassCastException if screen is not a ForgotPassLetterScreen. The same
        // email is cast again when resending.
        confirmEmail.text = (screen as ForgotPassLetterScreen).email

        // Click handlers are wrapped so repeated taps are throttled
        val onBackClickedThrottled = throttleClick(viewModel::onBackClicked)
        backBtn.setOnClickListener { onBackClickedThrottled() }
        val onResendClickedThrottled = throttleClick {
            viewModel.submitEmail((screen as ForgotPassLetterScreen).email)
        }
        resendBtn.setOnClickListener { onResendClickedThrottled() }

        // Each emission shows the toast whatever its value. Observing with viewLifecycleOwner
        // limits the observer to the view's lifetime.
        viewModel.resendResult.observe(viewLifecycleOwner) {
            Toast.makeText(
                context,
                "Letter has been resent",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
