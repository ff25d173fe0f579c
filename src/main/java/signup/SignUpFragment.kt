/*
 * Binds a sign-up form to SignUpViewModel. Each edit, checkbox change or spinner choice is pushed
 * into the view model at once, except email, which is debounced. The observed countries, provinces
 * and signUpState come back to refill the two dropdown adapters, mark the email field and toggle
 * the loading spinner. Errors arrive in onError, which puts each known exception on its own field
 * or in a toast and passes the rest to handleError. Picking a country empties the provinces before
 * selectCountry, so the provinces observer refills that list.
 */
package signup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import android.transition.TransitionManager
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.flow.signup.SignUpViewModel
import app.presentation.base.ErrorSource
import app.ui.BaseFragment
import app.ui.clearError
import app.ui.clearCompoundDrawables
import app.ui.fromHtml
import app.model.Identifiable
import app.model.Labeled
import app.model.video.TurningSignal
import app.ui.setDrawablesWithBounds
import app.ui.setHtmlText
import app.ui.setInsetsListener
import app.ui.setOnTextChange
import app.ui.adapter.DropdownArrayAdapter
import app.ui.binding.SignUpBinding
import com.obnevel.R
import com.obnevel.adapters.data.entities.exceptions.BackendException
import com.obnevel.adapters.presentation.flow.auth.inner.signup.SignUpScreen
import com.obnevel.app.presentation.widgets.spinner.MaterialSpinner
import com.obnevel.domain.enitites.exceptions.ConnectivityException
import com.obnevel.domain.enitites.exceptions.TermsAcceptionException
import com.obnevel.domain.enitites.exceptions.validation.CountryValidationException
import com.obnevel.domain.enitites.exceptions.validation.EmailValidationException
import com.obnevel.domain.enitites.exceptions.validation.FirstNameValidationException
import com.obnevel.domain.enitites.exceptions.validation.LastNameValidationException
import com.obnevel.domain.enitites.exceptions.validation.PasswordValidationException
import com.obnevel.domain.enitites.exceptions.validation.ProvinceValidationException
import domain.flow.debounce
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignUpFragment : BaseFragment<SignUpBinding>() {

    private val viewModel by viewModel<SignUpViewModel>()

    /**
     * Both adapters are set in onViewBound. The country listener clears provinceAdapter, so a
     * selection that fires before binding would hit an uninitialized property.
     */
    private lateinit var countryAdapter: ArrayAdapter<Identifiable>
    private lateinit var provinceAdapter: ArrayAdapter<Labeled>

    private val countrySelectedListener = object : MaterialSpinner.OnItemSelectedListener {
        override fun onNothingSelected(parent: MaterialSpinner) {
        }

        @SuppressLint("WrongConstant")
        override fun onItemSelected(parent: MaterialSpinner, view: View?, position: Int, id: Long) {
            // Moves focus to the next focusable view after a pick, so the user continues down the
            // form.
            val focus = parent.focusSearch(View.FOCUS_FORWARD)
            focus?.requestFocus()

            val country = parent.selectedItem as Identifiable
            Logger.d("onItemSelected: $country")
            // Empties the provinces and resets the picker to -1 before the new country is sent.
            // This stops a province from the old country staying selected while the new list
            // loads.
            provinceAdapter.clear()
            binding?.provincePicker?.setSelectionPos(-1)
            viewModel.selectCountry(country)
        }
    }
    private val provinceSelectedListener = object : MaterialSpinner.OnItemSelectedListener {
        override fun onNothingSelected(parent: MaterialSpinner) {
        }

        @SuppressLint("WrongConstant")
        override fun onItemSelected(parent: MaterialSpinner, view: View?, position: Int, id: Long) {
            onBackPressed()
            val focus = parent.focusSearch(View.FOCUS_FORWARD)
            focus?.requestFocus()

            val province = parent.selectedItem as Labeled
            Logger.d("onItemSelected: $province")
            viewModel.selectProvince(province)
        }
    }

    override fun SignUpBinding.onError(throwable: Throwable) {
        when (throwable) {
            is FirstNameValidationException -> firstNameContainer.error = getString(R.string.error_name_validation)
            is LastNameValidationException -> lastNameContainer.error = getString(R.string.error_name_validation)
            is CountryValidationException -> countryPicker.setError(getString(R.string.error_country_validation))
            is ProvinceValidationException -> provincePicker.setError(getString(R.string.error_province_validation))
            is EmailValidationException -> emailContainer.error = getString(R.string.error_incorrect_format)
            is PasswordValidationException -> passwordContainer.error = getString(R.string.error_password_validation)
            is TermsAcceptionException -> Toast.makeText(requireContext(), getString(R.string.accept_terms), Toast.LENGTH_SHORT).show()
            is BackendException -> {
                // A 400 response is shown as an already registered user
                when (throwable.errorModel.status) {
                    400 -> Toast.makeText(requireContext(), R.string.user_already_exists, Toast.LENGTH_LONG).show()
                    else -> {
                        // Non-400 backend errors go to the shared handler and return early, so
                        // they are not logged a second time below.
                        handleError(throwable)
                        return
                    }
                }
            }
            is ConnectivityException -> Toast.makeText(requireContext(), R.string.check_connection, Toast.LENGTH_SHORT).show()
            else -> {
                handleError(throwable)
                return
            }
        }
        // Only the cases handled in this method reach this log. The two handleError branches
        // return before it.
        Logger.e(throwable)
    }

    override fun SignUpBinding.onViewBound(view: View) {
        // Padding is rebuilt from the initial values on each call, so repeated inset dispatches do
        // not add up. For example, an initial top of 16 plus a system inset of 24 always gives 40.
        scrollView.setInsetsListener { v, windowInsets, initials ->
            val topMargin = initials.padding.top + windowInsets.systemWindowInsetTop
            val bottomMargin = initials.padding.bottom + windowInsets.systemWindowInsetBottom
            v.setPadding(v.paddingLeft, topMargin, v.paddingRight, bottomMargin)
        }

        // Deferred with post so the fields are filled after the view is attached. A preset email
        // locks the field, and a preset password hides its container while still filling the
        // value.
        emailField.post {
            // Assumes the base class's screen is a SignUpScreen; any other type throws a
            // ClassCastException here.
            val screenInt = (screen as SignUpScreen)
            val screenEmail = screenInt.email
            val screenPassword = screenInt.password

            if (screenEmail != null) {
                emailField.setText(screenEmail)
                emailField.isEnabled = false
            }
            if (screenPassword != null) {
                passwordField.setText(screenPassword)
                passwordContainer.visibility = View.GONE
            }
        }

        passwordContainer.typeface = Typeface.createFromAsset(requireContext().assets, getString(R.string.font_semibold))

        firstNameField.setOnTextChange {
            firstNameContainer.clearError()
            viewModel.setFirstName(it)
        }
        lastNameField.setOnTextChange {
            lastNameContainer.clearError()
            viewModel.setLastName(it)
        }

        // The same generic factory builds both adapters with their own element types. Both start
        // empty until the observers below fill them.
        countryAdapter = createAdapter(requireContext())
        provinceAdapter = createAdapter(requireContext())

        countryPicker.setOnItemSelectedListener(countrySelectedListener)
        countryPicker.setAdapter(countryAdapter)
        provincePicker.setOnItemSelectedListener(provinceSelectedListener)
        provincePicker.setAdapter(provinceAdapter)

        viewModel.countries.observe(viewLifecycleOwner) { countries ->
            countryAdapter.clear()
            countryAdapter.addAll(countries)
        }
        viewModel.provinces.observe(viewLifecycleOwner) { provinces ->
            provinceAdapter.clear()
            provinceAdapter.addAll(provinces)
        }

        // Only the last email text within a 200 ms pause reaches setEmail, and pending calls are
        // tied to the view lifecycle scope. The field error is still cleared on every keystroke.
        val onEmailChangedDebounced = debounce(200L, viewLifecycleOwner.lifecycleScope, viewModel::setEmail)
        emailField.setOnTextChange {
            emailContainer.clearError()
            onEmailChangedDebounced(it)
        }

        passwordField.setOnTextChange {
            passwordContainer.clearError()
            viewModel.setPassword(it)
        }

        termsCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.setTermsAccepted(isChecked)
        }

        // The wrapped handler is created once and reused for every click, so any state that
        // throttleClick keeps lasts across clicks.
        val onSignInClick = throttleClick(viewModel::onSignInClick)
        loginText.setHtmlText(getString(R.string.sign_up_have_an_account), true) {
            onSignInClick()
        }

        val onRegisterClickThrottled = throttleClick(viewModel::onSignUpClick)
        registerButton.setOnClickListener {
            onRegisterClickThrottled()
        }

        termsText.text = fromHtml(getString(R.string.sign_up_terms_checkbox_text))
        termsText.movementMethod = LinkMovementMethod.getInstance()

        // OffState clears the email mark, and OnState adds the ok icon and a toast that the
        // activation letter was sent. BlinkingState leaves the email field alone and only drives
        // the loading toggle after the when.
        viewModel.signUpState.observe(viewLifecycleOwner) { status ->
            when (status) {
                is TurningSignal.OffState -> {
                    emailVerifProgress.visibility = View.GONE
                    emailField.clearCompoundDrawables()
                    emailContainer.clearError()
                }
                is TurningSignal.OnState -> {
                    emailVerifProgress.visibility = View.GONE
                    emailField.setDrawablesWithBounds(end = R.drawable.ic_orange_ok)
                    emailContainer.clearError()
                    Toast.makeText(requireContext(), R.string.activation_letter_sent, Toast.LENGTH_LONG).show()
                }
                TurningSignal.BlinkingState -> Logger.d("Loading not handled here")
            }

            // Every emission sets the spinner, so any state other than BlinkingState hides it.
            if (status is TurningSignal.BlinkingState) showLoading() else hideLoading()
        }
    }

    /**
     * Hands the view model to the base class as the ErrorSource it listens to.
     */
    override fun getViewModel(): ErrorSource = viewModel

    private fun SignUpBinding.hideLoading() {
        // Animates the spinner's visibility change on the next layout pass, with registerButton as
        // the scene root.
        TransitionManager.beginDelayedTransition(registerButton)
        progressSpinner.visibility = View.GONE
    }

    private fun SignUpBinding.showLoading() {
        TransitionManager.beginDelayedTransition(registerButton)
        progressSpinner.visibility = View.VISIBLE
    }

    /**
     * The layout is the platform's simple dropdown item, and 0 is passed as the text view id.
     */
    private fun <T> createAdapter(context: Context): ArrayAdapter<T> {
        return DropdownArrayAdapter(
            context,
            android.R.layout.simple_spinner_dropdown_item,
            0,
            arrayListOf()
        )
    }

}
