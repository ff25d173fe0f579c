/*
 * Requires a province to be chosen: any non-null Labeled passes, and createException returns a
 * ProvinceValidationException that does not use the value.
 */
package validation

import app.model.Labeled
import app.validation.ValidatorBase
import com.obnevel.domain.enitites.exceptions.validation.ProvinceValidationException

class ProvinceValidator: ValidatorBase<Labeled?, ProvinceValidationException>() {

    // ---- Overrides ------------------------------------------------------------------------


    override fun isValid(value: Labeled?): Boolean {
        return value != null
    }

    override fun createException(value: Labeled?): ProvinceValidationException {
        return ProvinceValidationException()
    }
}
