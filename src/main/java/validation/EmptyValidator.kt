package validation

import android.util.Patterns
import app.validation.ValidatorBase
import com.obnevel.domain.enitites.exceptions.validation.EmailValidationException

/**
 * The e-mail validator (the Validator<String, EmailValidationException> the login, registration and
 * e-mail forms take): a non-empty address in e-mail format.
 */
internal class EmptyValidator : ValidatorBase<String?, EmailValidationException>() {

    override fun isValid(value: String?): Boolean {
        return !value.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(value).matches()
    }

    override fun createException(value: String?): EmailValidationException {
        return EmailValidationException()
    }
}
