package app.account

import app.tour.source.TourStore
import app.validation.Validator
import com.obnevel.domain.enitites.exceptions.validation.EmailValidationException

class EmailChangeInteractor(
        private val emailValidator: Validator<String?, EmailValidationException>,
        private val userGateway: TourStore
) {
    suspend fun changeEmail(email: String?) {
        // Lowercased before validating, so the validator and requestPasswordResetLetter get the same value. A null
        // email stays null.
        val processedEmail = email?.lowercase()
        emailValidator.validate(processedEmail)
        // A null email that got past validate throws NullPointerException here.
        userGateway.requestPasswordResetLetter(processedEmail!!)
    }
}
