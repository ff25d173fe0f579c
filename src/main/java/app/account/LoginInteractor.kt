package app.account

import app.model2.LoginData
import app.tour.source.TourStore
import app.validation.Validator
import com.obnevel.domain.enitites.exceptions.CompositeException
import com.obnevel.domain.enitites.exceptions.validation.EmailValidationException
import com.obnevel.domain.enitites.exceptions.validation.PasswordValidationException

class LoginInteractor(
    private val userGateway: TourStore,
    private val emailValidator: Validator<String?, EmailValidationException>,
    private val passwordValidator: Validator<String?, PasswordValidationException>,
) {

    suspend operator fun invoke(
        email: String?,
        password: String?,
    ): LoginData {
        // Lowercased once, so the validator and initSession see the same email.
        val cleanEmail = email?.lowercase()
        val validationErrors = mutableListOf<Exception>()
        emailValidator.validate(cleanEmail, validationErrors)
        passwordValidator.validate(password, validationErrors)
        // Every validator runs before anything is thrown, so all email and password errors arrive
        // together in one CompositeException.
        if (validationErrors.isNotEmpty()) {
            throw CompositeException(validationErrors)
        }
        userGateway.clearLocalUser()
        val result = userGateway.initSession(cleanEmail!!, password!!)
        // initProfile runs before currentUser is read, so the returned user is read after this login's
        // result is stored.
        userGateway.initProfile(result)
        return LoginData(
            profile = userGateway.currentUser,
            isFirstLogin = result.isFirstLogin
        )
    }
}
