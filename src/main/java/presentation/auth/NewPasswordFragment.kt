/*
 * Lets the user submit a new password for the key carried by the screen. A click on the button
 * goes through a lazily built throttleClick wrapper into submit, which passes the key and the
 * typed text to the view model. Failures come back through onError: a validation error marks the
 * password field and a connectivity error shows a toast. Any other error goes to handleError.
 * Typing clears the field error again.
 */
package presentation.auth

import android.graphics.Typeface
import android.view.View
import android.widget.Toast
import app.presentation.base.ErrorSource
import app.presentation.newpass.NewPassViewModel
import app.ui.BaseFragment
import app.ui.binding.NewPassFragmentBinding
import app.ui.clearError
import app.ui.setOnTextChange
import com.obnevel.R
import com.obnevel.adapters.presentation.flow.auth.inner.newpass.NewPassScreen
import com.obnevel.domain.enitites.exceptions.ConnectivityException
import com.obnevel.domain.enitites.exceptions.validation.PasswordValidationException
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewPasswordFragment : BaseFragment<NewPassFragmentBinding>() {

    private val newPassViewModel: NewPassViewModel by viewModel()

    /**
     * Built lazily, once, so every click calls the same wrapper and any state it keeps lasts from
     * one click to the next.
     */
    private val navigationAction by lazy {
        throttleClick { submit() }
    }

    private fun submit() {
        // screen must be a NewPassScreen here, otherwise the cast throws ClassCastException.
        newPassViewModel
            .submit(
                NewPassViewModel.KeyWithPass(
                    key = (screen as NewPassScreen).key,
                    pass = binding?.password?.text.toString()
                )
            )
    }

    private fun onSubmitClick(v: View) {
        navigationAction()
    }

    override fun getViewModel(): ErrorSource = newPassViewModel

    /**
     * Errors other than the two handled types go to handleError and return early, so they skip the
     * log call at the end.
     */
    override fun NewPassFragmentBinding.onError(throwable: Throwable) {
        when(throwable){
            is PasswordValidationException -> {
                passContainer.error = getString(R.string.error_password_validation)
            }
            is ConnectivityException -> {
                Toast.makeText(requireContext(), R.string.check_connection, Toast.LENGTH_SHORT).show()
            }
            else -> handleError(throwable).also { return }
        }
        // Only reached for password validation and connectivity errors.
        Logger.i(throwable)
    }

    override fun NewPassFragmentBinding.onViewBound(view: View) {
        passContainer.typeface = Typeface.createFromAsset(
            requireContext().getAssets(), getString(R.string.font_semibold)
        )
        setNewPassBtn.setOnClickListener(::onSubmitClick)
        // Clears the error that onError placed on the field as soon as the user edits the
        // password.
        password.setOnTextChange { passContainer.clearError() }

        // Observed with viewLifecycleOwner, so the observer stops when the fragment's view is
        // destroyed. Each result only writes a debug log line.
        newPassViewModel.result.observe(viewLifecycleOwner) {
            Logger.d("onViewCreated: set complete")
        }
    }

}
