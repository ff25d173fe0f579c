/*
 * Validates a team title: it must be non-null and 1 to 30 characters long.
 */
package validation

import app.validation.ValidatorBase
import com.obnevel.domain.enitites.exceptions.validation.TeamTitleValidationException

class TeamTitleValidator: ValidatorBase<String?, TeamTitleValidationException>() {

    // ---- Overrides ------------------------------------------------------------------------


    override fun isValid(value: String?): Boolean {
        // The check uses <= 30, so a 30-character title passes, while ShortTextValidator rejects
        // 30 characters.
        return value != null && value.isNotEmpty() && value.length <= 30
    }

    override fun createException(value: String?): TeamTitleValidationException {
        return TeamTitleValidationException()
    }
}
