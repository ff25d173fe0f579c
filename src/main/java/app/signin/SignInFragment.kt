/*
 * Runs a sign-in screen. Typed email and password go to the view model through debounce wrappers,
 * and button taps go to view-model actions through throttleClick. Amazon login runs through a
 * RequestContext whose listener passes the returned user to the view model. The view model's
 * sign-in state drives a progress spinner and a toast, and its errors come back through onError,
 * which turns them into field errors or toasts. The RequestContext must be created in onCreate
 * before onViewBound registers its listener or the Amazon button is tapped. onResume forwards the
 * lifecycle event to it.
 */
package app.signin

import android.graphics.Typeface
import android.os.Bundle
import android.transition.TransitionManager
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.amazon.identity.auth.device.AuthError
import com.amazon.identity.auth.device.api.authorization.AuthCancellation
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult
import com.amazon.identity.auth.device.api.authorization.ProfileScope
import com.amazon.identity.auth.device.api.workflow.RequestContext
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
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignInFragment : BaseFragment<SignInBinding>() {
    /**
     * Set in onCreate. Reading it earlier throws UninitializedPropertyAccessException, so the
     * Amazon click handler and listener registration depend on onCreate having run.
     */
    private lateinit var requestContext: RequestContext

    /**
     * Renames the JVM getter, because a property named viewModel would otherwise compile to
     * getViewModel() and clash with the getViewModel override below.
     */
    @get:JvmName("screenViewModel")
    private val viewModel: SignInViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestContext = RequestContext.create(this)
    }

    override fun onResume() {
        super.onResume()
        requestContext.onResume()
    }

    /**
     * Hands the same view model to BaseFragment under its ErrorSource type.
     */
    override fun getViewModel(): ErrorSource = viewModel

    /**
     * Maps failures to UI feedback. Validation errors mark the matching input container, and 400
     * and 404 backend responses and connectivity failures show toasts.
     */
    override fun SignInBinding.onError(throwable: Throwable) {
        when (throwable) {
            is EmailValidationException ->
                emailContainer.setError(getString(R.string.error_incorrect_format))

            is PasswordValidationException ->
                passwordContainer.setError(getString(R.string.error_password_validation))

            else -> {
                // Only status 400 or 404 takes this branch. For example, 400 shows the incorrect
                // password or email text, 404 shows no user found, and 500 falls through to
                // handleError.
                if (throwable is BackendException &&
                    (throwable.errorModel.status == 400 || throwable.errorModel.status == 404)
                ) {
                    Toast.makeText(
                        requireContext(),
                        if (throwable.errorModel.status == 400) {
                            R.string.incorrect_pass_or_email
                        } else {
                            R.string.no_user_found
                        },
                        Toast.LENGTH_LONG
                    ).show()
                } else if (throwable !is ConnectivityException) {
                    // Any other non-connectivity error goes to handleError. The early return skips
                    // the log line below, so only the other branches are logged here.
                    handleError(throwable)
                    return
                } else {
                    Toast.makeText(requireContext(), R.string.check_connection, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }

        // Reached for validation errors, 400 and 404 responses and connectivity errors.
        Logger.i(throwable)
    }

    override fun SignInBinding.onViewBound(view: View) {
        val binding = this
        binding.passwordContainer.setTypeface(
            Typeface.createFromAsset(
                requireContext().assets,
                getString(R.string.font_semibold)
            )
        )

        // The hard cast throws ClassCastException if screen is not a SignInScreen.
        viewModel.setPasswordHintState(
            (screen as SignInScreen).newPassHintState
        )

        val onChangeEmail = debounce<String>(
            300L,
            viewLifecycleOwner.lifecycleScope,
            viewModel::setUserEmail
        )

        // Password text is forwarded to setUserId, with the same 300 ms setting and scope as the
        // email field.
        val onChangePassword = debounce<String>(
            300L,
            viewLifecycleOwner.lifecycleScope,
            viewModel::setUserId
        )

        // The field error is cleared on every change, before the debounced call, so it disappears
        // as soon as the user edits.
        binding.email.setOnTextChange { newEmail ->
            binding.emailContainer.clearError()
            onChangeEmail(newEmail)
        }

        binding.password.setOnTextChange { newPassword ->
            binding.passwordContainer.clearError()
            onChangePassword(newPassword)
        }

        // Each click action is wrapped once here, and the wrapper is reused by the listener, so
        // repeated taps go through the same throttle.
        val onRegisterClick = throttleClick(viewModel::navigateToSignUp)
        binding.registerText.setHtmlText(getString(R.string.sign_in_not_a_member), true) {
            onRegisterClick()
        }

        // Starts the Amazon sign-in; the result arrives in the listener registered below
        binding.loginWithAmazon.setOnClickListener {
            // authorize only starts the flow. An exception thrown while starting it is logged at
            // debug level and the screen stays unchanged.
            try {
                AuthorizationManager.authorize(
                    AuthorizeRequest
                        .Builder(requestContext)
                        .addScopes(
                            ProfileScope.profile(),
                            ProfileScope.userId()
                        )
                        .build()
                )
            } catch (e: Exception) {
                Logger.d(e)
            }
        }

        // The main login button calls resetSignIn on the view model.
        val onLoginClick = throttleClick(viewModel::resetSignIn)
        binding.loginBtn.setOnClickListener {
            onLoginClick()
        }

        val onForgotPasswordClicked = throttleClick(viewModel::navigateToForgotPassword)
        binding.forgotPassBtn.setOnClickListener {
            onForgotPasswordClicked()
        }

        // BlinkingState shows the activation-letter toast. The spinner is visible only for
        // OnState, and every other state, BlinkingState included, hides it.
        viewModel.signInState.observe(viewLifecycleOwner) {
            if (it is TurningSignal.BlinkingState) {
                Toast.makeText(requireContext(), R.string.activation_letter_sent, Toast.LENGTH_LONG)
                    .show()
            }
            if (it is TurningSignal.OnState) {
                showProgress(binding)
            } else {
                hideProgress(binding)
            }
        }
        viewModel.passwordUpdatedHintState.observe(viewLifecycleOwner) {
            // The password-updated label shows only for BlinkingState and is removed from layout
            // otherwise.
            binding.passUpdatedLabel.visibility =
                if (it is TurningSignal.BlinkingState) View.VISIBLE else View.GONE
        }
        // A listener is registered on each onViewBound call on the same RequestContext, which
        // lives as long as the fragment.
        requestContext.registerListener(object : AuthorizeListener() {
            override fun onSuccess(authorizeResult: AuthorizeResult) {
                // A result without a user is ignored. Cancellation and errors below are only
                // logged, so the screen stays as it is.
                val user = authorizeResult.user
                if (user != null) {
                    viewModel.onUserLoaded(user)
                }
            }

            override fun onCancel(authCancellation: AuthCancellation) {
                Logger.d(
                    "Amazon AuthorizeListener authCancellation = $authCancellation"
                )
            }

            override fun onError(ae: AuthError) {
                Logger.d(
                    "Amazon AuthorizeListener error = $ae"
                )
            }
        })
    }


    /**
     * Starts a delayed transition rooted at loginBtn so the spinner's visibility change is
     * animated.
     */
    private fun showProgress(binding: SignInBinding) {
        TransitionManager.beginDelayedTransition(binding.loginBtn)
        binding.progressSpinner.visibility = View.VISIBLE
    }

    private fun hideProgress(binding: SignInBinding) {
        TransitionManager.beginDelayedTransition(binding.loginBtn)
        binding.progressSpinner.visibility = View.GONE
    }
}
