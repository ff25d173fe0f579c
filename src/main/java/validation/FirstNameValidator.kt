/*
 * Checks a first name with ShortTextValidator's length rule and reports failure as
 * FirstNameValidationException.
 */
package validation

import com.obnevel.domain.enitites.exceptions.validation.FirstNameValidationException

internal class FirstNameValidator : ShortTextValidator<FirstNameValidationException>() {

    override fun createException(value: String?): FirstNameValidationException {
        return FirstNameValidationException()
    }
}
