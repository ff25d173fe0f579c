/*
 * Requires a country to be chosen: any non-null Identifiable passes, and createException builds a
 * CountryValidationException that does not use the value.
 */
package validation

import app.model.Identifiable
import app.validation.ValidatorBase
import com.obnevel.domain.enitites.exceptions.validation.CountryValidationException

internal class CountryValidator: ValidatorBase<Identifiable?, CountryValidationException>() {

    // ---- Overrides ------------------------------------------------------------------------


    override fun isValid(value: Identifiable?): Boolean {
        return value != null
    }

    override fun createException(value: Identifiable?): CountryValidationException {
        return CountryValidationException()
    }
}
