/*
 * Shows the confirm-email screen. It fills in the address carried by the screen object, sends
 * throttled back and resend clicks to the view model, and shows a toast each time the view model's
 * resend result emits. onResume is passed on to the view model, which is also exposed as the error
 * source whose errors onError sorts before falling back to handleError.
 */
package app.auth.confirm

import android.view.View
import android.widget.Toast
import app.presentation.confirmemail.ConfirmEmailViewModel
import app.presentation.base.ErrorSource
import app.ui.BaseFragment
import app.ui.binding.ConfirmEmailFragmentBinding
import com.obnevel.R
import com.obnevel.adapters.data.entities.exceptions.NoProfileException
import com.obnevel.adapters.presentation.flow.auth.inner.confirm.ConfirmEmailScreen
import com.obnevel.domain.enitites.exceptions.ConnectivityException
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class ConfirmEmailFragment : BaseFragment<ConfirmEmailFragmentBinding>() {

  /**
   * Obtained through Koin's viewModel delegate, so the instance is tied to this fragment's
   * lifecycle.
   */
  private val viewModel: ConfirmEmailViewModel by viewModel()

  override fun getViewModel(): ErrorSource = viewModel


  override fun onResume() {
    super.onResume()
    viewModel.onResume()
  }

  /**
   * Connectivity errors show a toast and missing-profile errors are logged, then both are logged
   * at info level. Any other error goes to handleError and returns without that log.
   */
  override fun ConfirmEmailFragmentBinding.onError(throwable: Throwable) {
    when (throwable) {
      is ConnectivityException -> Toast.makeText(requireContext(), R.string.check_connection, Toast.LENGTH_SHORT).show()
      is NoProfileException -> Timber.i(throwable)
      else -> {
        handleError(throwable)
        return
      }
    }
    Timber.i(throwable)
  }

  override fun ConfirmEmailFragmentBinding.onViewBound(view: View) {
    // The cast expects the fragment to be opened with a ConfirmEmailScreen; any other screen type
    // throws ClassCastException here.
    confirmEmailText.text = (screen as ConfirmEmailScreen).email
    // Each throttled wrapper is built once per binding and reused by its listener, so whatever
    // state throttleClick keeps lasts across taps.
    val onBackClickedThrottled = throttleClick(viewModel::onBackClicked)
    backButton.setOnClickListener { onBackClickedThrottled() }
    val onResendClickedThrottled = throttleClick(viewModel::onResendClicked)
    resendButton.setOnClickListener { onResendClickedThrottled() }
    // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so
    // rebinding does not stack toasts.
    viewModel.resendResult
      .observe(viewLifecycleOwner) {
        Toast.makeText(context, "Letter has been resent", Toast.LENGTH_SHORT).show()
      }
  }
}
