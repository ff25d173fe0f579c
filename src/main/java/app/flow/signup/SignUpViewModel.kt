/*
 * Collects sign-up form input and runs registration. Names, password, terms and province are plain
 * fields, while email and the chosen country live in MutableLiveData. Countries load once after
 * the location database is refreshed, and provinces reload through switchMap whenever the country
 * changes. Each sign-up click fires signUpTrigger. Its switchMap emits BlinkingState and calls
 * register with the current field values. On success it emits OnState and navigates; on failure it
 * emits OffState and posts the error.
 */
package app.flow.signup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.account.RegistrationInteractor
import app.download.api.LocationDataStore
import app.files.SoundHelper
import app.livedata.triggerUpdate
import app.model.Identifiable
import app.model.Labeled
import app.model.video.TurningSignal
import app.presentation.base.BaseViewModel
import com.obnevel.adapters.presentation.flow.auth.inner.confirm.ConfirmEmailScreen
import com.obnevel.adapters.presentation.flow.auth.inner.signin.SignInScreen
import navigation.Navigator

class SignUpViewModel(
    navigator: Navigator,
    private val locationDataStore: LocationDataStore,
    private val signUpInteractor: RegistrationInteractor,
    private val soundHelper: SoundHelper
) : BaseViewModel(navigator) {

    private var firstName: String = ""
    private var lastName: String = ""
    private var termsAccepted = false
    private var selectedProvince: Labeled? = null
    private var password: String = ""

    /**
     * A failed updateDb only posts the error, so getCountries still runs and its list is emitted.
     */
    val countries: LiveData<List<Identifiable>> = liveData(context = scope) {
        try {
            locationDataStore.updateDb()
        } catch (t: Exception) {
            postError(t)
        }
        emit(locationDataStore.getCountries())
    }

    private val countrySelection = MutableLiveData<Identifiable?>()
    val provinces: LiveData<List<Labeled>> = countrySelection.switchMap {
        liveData(context = scope) {
            // A null country or a null provinces result both give an empty list, so clearing the
            // country empties the province list.
            val resource = if (it != null) locationDataStore.getProvinces(it) ?: ArrayList() else ArrayList()
            emit(resource)
        }
    }

    private val email: MutableLiveData<String?> = MutableLiveData()

    private val signUpTrigger = MutableLiveData<Unit>()
    /**
     * Field values are read when this block runs after a click, not when the setters were called.
     */
    val signUpState: LiveData<TurningSignal> = signUpTrigger.switchMap {
        liveData(context = scope) {
            emit(TurningSignal.BlinkingState)
            try {
                val email =
                    email.value
                signUpInteractor.register(firstName, lastName, countrySelection.value, selectedProvince, email, password, termsAccepted)

                emit(TurningSignal.OnState)
                // A non-null email opens confirmation for that address; otherwise the user is sent
                // to sign in.
                if (email != null) {
                    navigator.navigate(ConfirmEmailScreen(email))
                } else {
                    navigator.navigate(SignInScreen())
                }
            } catch (t: Exception) {
                emit(TurningSignal.OffState)
                postError(t)
            }
        }
    }

    fun selectCountry(country: Identifiable?) {
        soundHelper.playTick()
        countrySelection.value = country
        // The chosen province belongs to the previous country, so every country change resets it.
        selectedProvince = null
    }

    fun setEmail(newEmail: String) {
        this.email.value = newEmail
    }

    fun setFirstName(firstName: String) {
        this.firstName = firstName
    }

    fun setLastName(lastName: String) {
        this.lastName = lastName
    }

    fun onSignInClick() {
        soundHelper.playTick()
        navigator.navigate(SignInScreen())
    }

    fun setPassword(password: String) {
        this.password = password
    }

    fun selectProvince(item: Labeled?) {
        soundHelper.playTick()
        selectedProvince = item
    }

    fun onSignUpClick() {
        soundHelper.playTick()
        signUpTrigger.triggerUpdate()
    }

    fun setTermsAccepted(isChecked: Boolean) {
        soundHelper.playTick()
        termsAccepted = isChecked
    }
}
