/*
 * Shared rule for short names: the value must be non-null and 1 to 29 characters. Subclasses
 * supply only the exception.
 */
package validation

import app.validation.ValidatorBase
import com.obnevel.domain.enitites.exceptions.validation.ValidationException

internal abstract class ShortTextValidator<E: ValidationException>: ValidatorBase<String?, E>() {

    override fun isValid(value: String?): Boolean {
        // The length check is strict, so a 30-character string fails.
        return value != null && value.isNotEmpty() && value.length < 30
    }
}
