package app.account

import app.tour.source.TourStore
import app.validation.Validator
import com.obnevel.domain.enitites.exceptions.validation.PasswordValidationException

class SetNewPasswordInteractor(
        private val passwordValidator: Validator<String?, PasswordValidationException>,
        private val userGateway: TourStore
) {

    suspend fun setNewPassword(syncState: String, newPassword: String?) {
        // If validate throws, neither clearLocalUser nor setNewPassword runs. syncState is passed on unchecked.
        passwordValidator.validate(newPassword)
        userGateway.clearLocalUser()
        // A null password that got past validate throws NullPointerException here.
        userGateway.setNewPassword(syncState, newPassword!!)
    }
}
