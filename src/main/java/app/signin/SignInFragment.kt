package app.signin

import android.graphics.Typeface
import android.os.Bundle
import android.transition.TransitionManager
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.amazon.identity.auth.device.AuthError
import com.obnevel.R
import com.obnevel.adapters.data.entities.exceptions.BackendException
import com.obnevel.adapters.presentation.flow.auth.inner.signin.SignInScreen
import com.obnevel.adapters.presentation.flow.auth.inner.signin.SignInViewModel
import com.obnevel.domain.enitites.exceptions.ConnectivityException
import com.obnevel.domain.enitites.exceptions.validation.EmailValidationException
import com.obnevel.domain.enitites.exceptions.validation.PasswordValidationException
import app.presentation.base.ErrorSource
import app.ui.BaseFragment
import app.ui.binding.SignInBinding
import app.ui.clearError
import app.ui.setHtmlText
import app.ui.setOnTextChange
import app.model.video.TurningSignal
import domain.flow.debounce
import hj.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import t1.b_2
import t1.c_2
import t1.d_2
import t1.e_2
import t1.f_2

class SignInFragment : BaseFragment<SignInBinding>() {
    private lateinit var requestContext: u1.a_2

    private val viewModel: SignInViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate so it exists before onViewBound uses it; any earlier access to this
        // lateinit field throws.
        requestContext = u1.a_2.d(this)
    }

    override fun onResume() {
        super.onResume()
        requestContext.k()
    }

    override val errorSender: ErrorSource
        get() = viewModel

    override fun onError(binding: SignInBinding, throwable: Throwable) {
        when (throwable) {
            is EmailValidationException ->
                binding.emailContainer.setError(getString(R.string.error_incorrect_format))

            is PasswordValidationException ->
                binding.passwordContainer.setError(getString(R.string.error_password_validation))

            else -> {
                // Only backend codes 400 and 404 get a toast here; any other backend code falls
                // through to handleError below.
                if (throwable is BackendException &&
                    (throwable.errorModel.code == 400 || throwable.errorModel.code == 404)
                ) {
                    Toast.makeText(
                        requireContext(),
                        if (throwable.errorModel.code == 400) {
                            R.string.incorrect_pass_or_email
                        } else {
                            R.string.no_user_found
                        },
                        Toast.LENGTH_LONG
                    ).show()
                } else if (throwable !is ConnectivityException) {
                    handleError(throwable)
                    return
                } else {
                    Toast.makeText(requireContext(), R.string.check_connection, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }

        // Reached for validation errors, backend 400/404 and connectivity errors only.
        Logger.Log.i(throwable)
    }

    override fun onViewBound(binding: SignInBinding, view: View) {
        binding.passwordContainer.setTypeface(
            Typeface.createFromAsset(
                requireContext().assets,
                getString(R.string.font_semibold)
            )
        )

        // The fragment must be shown with a SignInScreen; any other screen type throws
        // ClassCastException here.
        viewModel.setPasswordHintState(
            (screen as SignInScreen).newPassHintState
        )

        // Waits 300 ms after typing stops before the view model sees the value. It runs in the
        // view's lifecycle scope, which is cancelled when the view is destroyed.
        val onChangeEmail = debounce<String>(
            300L,
            viewLifecycleOwner.lifecycleScope,
            viewModel::onEmailChanged
        )

        val onChangePassword = debounce<String>(
            300L,
            viewLifecycleOwner.lifecycleScope,
            viewModel::onPasswordChanged
        )

        // The field error clears on every keystroke, while validation runs only on the debounced
        // value.
        binding.email.setOnTextChange { newEmail ->
            binding.emailContainer.clearError()
            onChangeEmail(newEmail)
        }

        binding.password.setOnTextChange { newPassword ->
            binding.passwordContainer.clearError()
            onChangePassword(newPassword)
        }

        // The throttled wrapper is built once, outside the listener, so every click shares the
        // same throttle state.
        val onRegisterClick = viewModel::onRegisterClick.throttleClick()
        binding.registerText.setHtmlText(getString(R.string.sign_in_not_a_member), true) {
            onRegisterClick()
        }

        // Starts the Amazon sign-in; the result arrives in the listener registered below
        binding.loginWithAmazon.setOnClickListener {
            try {
                b_2.a(
                    d_2
                        .a_2(requestContext)
                        .a(
                            f_2.b(),
                            f_2.a()
                        )
                        .b()
                )
            } catch (e: Exception) {
                // A failure to start the Amazon sign-in is only logged; the user sees nothing.
                Logger.Log.d(e)
            }
        }

        val onLoginClick = viewModel::onLoginClick.throttleClick()
        binding.loginBtn.setOnClickListener {
            onLoginClick()
        }

        val onForgotPasswordClicked = viewModel::onForgotPasswordClicked.throttleClick()
        binding.forgotPassBtn.setOnClickListener {
            onForgotPasswordClicked()
        }

        viewModel.signInState.observe(viewLifecycleOwner) {
            if (it is TurningSignal.BlinkingState) {
                Toast.makeText(requireContext(), R.string.activation_letter_sent, Toast.LENGTH_LONG)
                    .show()
            }
            // Every state other than OnState hides the spinner, including BlinkingState after its
            // toast.
            if (it is TurningSignal.OnState) {
                showProgress(binding)
            } else {
                hideProgress(binding)
            }
        }
        viewModel.passwordUpdatedHintState.observe(viewLifecycleOwner) {
            binding.passUpdatedLabel.visibility =
                if (it is TurningSignal.BlinkingState) View.VISIBLE else View.GONE
        }
        requestContext.n(object : c_2 {
            override fun a(authorizeResult: e_2?) {
                // A null result is ignored. Cancellation and errors below are only logged, so the
                // screen stays as it is.
                if (authorizeResult != null) {
                    val user = authorizeResult.b()
                    viewModel.onUserLoaded(user)
                }
            }

            override fun h(authCancellation: t1.a_2) {
                Logger.Log.a(
                    "Amazon AuthorizeListener authCancellation = $authCancellation"
                )
            }

            override fun b(ae: AuthError) {
                Logger.Log.a(
                    "Amazon AuthorizeListener error = $ae"
                )
            }
        })
    }


    private fun showProgress(binding: SignInBinding) {
        TransitionManager.beginDelayedTransition(binding.loginBtn)
        binding.progressSpinner.visibility = View.VISIBLE
    }

    private fun hideProgress(binding: SignInBinding) {
        TransitionManager.beginDelayedTransition(binding.loginBtn)
        binding.progressSpinner.visibility = View.GONE
    }
}
