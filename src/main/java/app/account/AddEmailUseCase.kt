/*
 * Adds an email to the current user's viewer list. It lowercases the email, validates it and
 * rejects any case-insensitive duplicate, then stores the profile with a copy of the viewer set
 * that keeps the old order and adds the new entry last.
 */
package app.account

import app.model2.ActionItem
import app.tour.source.TourStore
import app.validation.Validator
import com.obnevel.domain.enitites.exceptions.ScoreViewerValidationException
import com.obnevel.domain.enitites.exceptions.validation.EmailValidationException
import java.util.LinkedHashSet

class AddEmailUseCase(
    private val userGateway: TourStore,
    private val emailValidator: Validator<String?, EmailValidationException>
) {
    suspend fun addEmail(email: String?) {
        val scorerEmail = email?.lowercase()
        emailValidator.validate(scorerEmail)
        val profile = userGateway.currentUser
        val oldScoreViewerEmails = profile.viewers.map { it.key }
        // The match ignores case, so an existing key that differs only in case also counts as a
        // duplicate, and the throw happens before the profile is changed or stored.
        if (oldScoreViewerEmails.any { it.equals(other = scorerEmail, ignoreCase = true) })
            throw ScoreViewerValidationException("This email is already in the list")

        val emailItem = ActionItem(key = scorerEmail!!)
        val newScoreViewers = LinkedHashSet(profile.viewers)
        newScoreViewers.add(emailItem)
        profile.viewers = newScoreViewers
        userGateway.storeProfile(userProfile = profile)
    }
}
