/*
 * Drives a password-reset screen by throttling the back and reset clicks and forwarding them to a
 * view model supplied by Koin. That view model is also exposed to BaseFragment as its error
 * source. onError maps known failures to feedback: a bad email format shows inline on the field,
 * and a backend 404 or a connectivity failure shows a toast. Any other failure goes to the base
 * handler. Typing in the email field clears the inline error.
 */
package app.presentation.auth

import android.view.View
import android.widget.Toast
import app.forgotpass.ForgotPassViewModel
import app.presentation.base.ErrorSource
import app.ui.BaseFragment
import app.ui.binding.ForgotPassBinding
import app.ui.clearError
import app.ui.setOnTextChange
import com.obnevel.R
import com.obnevel.adapters.data.entities.exceptions.BackendException
import com.obnevel.domain.enitites.exceptions.ConnectivityException
import com.obnevel.domain.enitites.exceptions.validation.EmailValidationException
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ForgotPasswordFragment : BaseFragment<ForgotPassBinding>() {
    private val viewModel: ForgotPassViewModel by viewModel()


    override fun getViewModel(): ErrorSource = viewModel


    override fun ForgotPassBinding.onError(throwable: Throwable) {
        when {
            throwable is EmailValidationException -> emailContainer.error = getString(R.string.error_incorrect_format)
            throwable is BackendException && throwable.errorModel.status == 404 ->
                Toast.makeText(requireContext(), R.string.no_user_found, Toast.LENGTH_LONG).show()
            throwable is ConnectivityException ->
                Toast.makeText(requireContext(), R.string.check_connection, Toast.LENGTH_SHORT).show()
            else -> {
                handleError(throwable)
                // Returning early keeps errors that went to the base handler out of the info log
                // below.
                return
            }
        }

        // This is reached only for the three handled cases above.
        Logger.i(throwable)
    }

    override fun ForgotPassBinding.onViewBound(view: View) {
        // The wrapper is built once and reused by the listener, so every tap goes through the same
        // throttled function.
        val onBackClickedThrottled = throttleClick(viewModel::onBackClicked)
        backBtn.setOnClickListener { onBackClickedThrottled() }
        val onResetClickedThrottled = throttleClick {
            // The email text is read when the click happens, not when the view is bound.
            viewModel.onResetClicked(email.text.toString())
        }
        resetBtn.setOnClickListener { onResetClickedThrottled() }
        email.setOnTextChange { emailContainer.clearError() }

        // The observer is tied to the view lifecycle, and a finished reset is only logged here.
        viewModel.resetCommands
                .observe(viewLifecycleOwner) { Logger.d("onViewCreated: reset complete") }
    }
}
