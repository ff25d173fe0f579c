/*
 * Validates a password: it must be non-null and match the regex of 6 to 50 non-whitespace
 * characters.
 */
package validation

import app.validation.ValidatorBase
import com.obnevel.domain.enitites.exceptions.validation.PasswordValidationException

internal class PasswordValidator: ValidatorBase<String?, PasswordValidationException>() {

    /**
     * The check uses the whole string, so a 5-character or 51-character value fails, and any space
     * or tab fails.
     */
    private val passwordRegex = "^[^\\s]{6,50}$".toRegex()

    // ---- Overrides ------------------------------------------------------------------------


    override fun isValid(value: String?): Boolean {
        return value != null && value matches passwordRegex
    }

    override fun createException(value: String?): PasswordValidationException {
        return PasswordValidationException()
    }
}
