/*
 * Accepts a member candidate string only if it is non-null and does not match the current user's
 * email, ignoring case.
 */
package validation

import app.tour.source.TourStore
import app.validation.ValidatorBase
import com.obnevel.domain.enitites.exceptions.validation.MemberCandidateValidationException

internal class MemberCandidateValidator(
    private val userGateway: TourStore
): ValidatorBase<String?, MemberCandidateValidationException>() {

    override fun isValid(value: String?): Boolean {
        // The comparison ignores case, so a string that differs from the current email only in
        // letter case still fails.
        return value != null && !value.equals(userGateway.currentUser.user.email, ignoreCase = true)
    }

    override fun createException(value: String?): MemberCandidateValidationException {
        return MemberCandidateValidationException()
    }
}
