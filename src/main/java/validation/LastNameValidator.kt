/*
 * Checks a last name with ShortTextValidator's length rule and reports failure as
 * LastNameValidationException.
 */
package validation

import com.obnevel.domain.enitites.exceptions.validation.LastNameValidationException

internal class LastNameValidator : ShortTextValidator<LastNameValidationException>() {

    override fun createException(value: String?): LastNameValidationException {
        return LastNameValidationException()
    }
}
