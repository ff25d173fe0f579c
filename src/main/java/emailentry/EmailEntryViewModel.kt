/*
 * Keeps the email typed on an invite screen and, on submit, normalizes it, runs two validators,
 * then emits an InviteEvent and goes back, or passes the exception to postError. Submit reads only
 * the stored field, so setEmail must come first.
 */
package emailentry

import androidx.lifecycle.LiveData
import app.livedata.setValueSafely
import app.presentation.base.BaseViewModel
import com.obnevel.domain.enitites.exceptions.validation.EmailValidationException
import com.obnevel.domain.enitites.exceptions.validation.MemberCandidateValidationException
import app.model.video.InviteEvent
import app.events.MutableEventLiveData
import navigation.Navigator
import app.files.SoundHelper
import app.validation.Validator

class EmailEntryViewModel(
    navigator: Navigator,
    private val soundHelper: SoundHelper,
    private val emailValidator: Validator<String, EmailValidationException>,
    private val memberCandidateValidator: Validator<String, MemberCandidateValidationException>
) : BaseViewModel(navigator) {

    /**
     * Overwritten by every setEmail without checks; validation waits until submit.
     */
    private var email: String = ""

    private val resultEvent = MutableEventLiveData<Any>()
    val result: LiveData<Any> = resultEvent

    fun setEmail(newEmail: String) {
        email = newEmail
    }

    fun cancel() {
        soundHelper.playTick()
        navigator.goBack()
    }

    fun submit() {
        soundHelper.playTick()

        try {
            val email = email.trim().lowercase()

            // validate
            emailValidator.validate(email)
            // Validators report failure by throwing. The result is sent and the screen closed only
            // after both pass; otherwise the exception goes to postError.
            memberCandidateValidator.validate(email)

            // Result is typed Any, so observers must cast to InviteEvent.
            resultEvent.setValueSafely(InviteEvent(email))
            navigator.goBack()
        } catch (exception: Exception) {
            postError(exception)
        }
    }

}
