/*
 * Holds the editable state of a user profile screen and writes it back through the update
 * interactor. A profile snapshot from the tour store feeds MediatorLiveData fields for names,
 * photo, country and province, while country and province are only selected once both the profile
 * and the loaded lists are present. The province list reloads whenever the country changes. User
 * edits overwrite those fields directly, and photo results arrive through the events observer.
 * saveProfile sends the current values plus the pending image change, refreshes the profile and
 * emits ProfileSaved, and UserInfoMediator merges the five visible fields into one FullUserInfo
 * once all are non-null.
 */
package profile

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.account.UpdateProfileInteractor
import app.account.UpdateProfileInteractor.ProfileImageChange
import app.download.api.LocationDataStore
import app.events.MutableEventLiveData
import app.files.SoundHelper
import app.livedata.setValueSafely
import logging.Logger
import app.model.Identifiable
import app.model.Labeled
import app.model.video.EmptyValue
import app.model.video.PhotoCancelled
import app.model.video.PhotoSuccess
import app.model.video.ProfileSaved
import app.model2.User
import navigation.NavAnimationData
import navigation.Navigator
import app.presentation.base.BaseViewModel
import app.tour.source.TourStore
import com.obnevel.adapters.presentation.distinct.updatephoto.UpdatePhotoScreen
import com.obnevel.adapters.presentation.flow.main.inner.score.ScoreScreen
import kotlinx.coroutines.launch

class ProfileViewModel(
    navigator: Navigator,
    private val locationDataStore: LocationDataStore,
    private val userGateway: TourStore,
    private val updateProfileInteractor: UpdateProfileInteractor,
    private val soundHelper: SoundHelper
) : BaseViewModel(navigator) {

    /**
     * Observer for the screen to attach to photo results; each received value is handed to
     * onEvent.
     */
    val events = Observer(::onEvent)

    private val _eventStream = MutableEventLiveData<Any>()
    val eventStream: LiveData<Any> = _eventStream

    private val _editState = MutableLiveData(EditState.IDLE)
    val editState: LiveData<EditState> = _editState

    private val _profile = MutableLiveData(userGateway.currentUser.user)

    /**
     * Emits the stored countries first so a list can show before the refresh, then calls updateDb
     * and emits again; a failing update is reported through postError, but the second emit still
     * runs with whatever is stored.
     */
    private val _countries = liveData(ioScope) {
        emit(locationDataStore.getCountries())
        try {
            locationDataStore.updateDb()
        } catch (e: Exception) {
            postError(e)
        }
        emit(locationDataStore.getCountries())
    }
    val countries: LiveData<List<Identifiable>>
        get() = _countries
    private val _country = MediatorLiveData<Identifiable?>()

    /**
     * Each new country value starts a fresh load on ioScope; a null country yields an empty list,
     * which empties the province choices.
     */
    private val _provinces = _country.switchMap {
        liveData(ioScope) { emit(it?.let { locationDataStore.getProvinces(it) } ?: ArrayList()) }
    }
    val provinces: LiveData<List<Labeled>>
        get() = _provinces
    private val _province = MediatorLiveData<Labeled?>()

    private val _firstName = MediatorLiveData<String?>()
    private val _lastName = MediatorLiveData<String?>()

    val firstName: LiveData<String?> = _firstName.distinctUntilChanged()
    val lastName: LiveData<String?> = _lastName.distinctUntilChanged()
    val country: LiveData<Identifiable?> = _country.distinctUntilChanged()
    val province: LiveData<Labeled?> = _province.distinctUntilChanged()
    /**
     * Email is not editable here; it only follows each profile snapshot.
     */
    val email: LiveData<String?> = _profile.switchMap { MutableLiveData(it.email) }

    private val _photoUri = MediatorLiveData<Uri?>()
    val photoUri: LiveData<Uri?> = _photoUri.distinctUntilChanged()
    /**
     * Pending image change passed with the next save; resetEditing sets it back to null.
     */
    private var _photoState: ProfileImageChange? = null

    val fullUserInfo: LiveData<FullUserInfo> = UserInfoMediator(firstName, lastName, country, province, email)

    init {
        _firstName.addSource(_profile) { profile ->
            _firstName.setValueSafely(profile.firstName)
        }

        _lastName.addSource(_profile) { profile ->
            _lastName.setValueSafely(profile.lastName)
        }

        _photoUri.addSource(_profile) { profile ->
            _photoUri.setValueSafely(profile.iconUrl?.let { Uri.parse(it) })
        }

        // Country and province each have two sources because the profile and the list can arrive
        // in either order, and whichever arrives second performs the match. For example, if
        // countries finish loading after the profile is set, the _countries source finds the
        // profile's country in the list.
        _country.addSource(_profile) { profile ->
            countries.value?.let { countries ->
                selectMatchingCountry(countries, profile)
            }
        }

        _country.addSource(_countries) { countries ->
            _profile.value?.let { profile ->
                selectMatchingCountry(countries, profile)
            }
        }

        _province.addSource(_profile) { profile ->
            provinces.value?.let { provinces ->
                selectMatchingProvince(provinces, profile)
            }
        }

        _province.addSource(_provinces) { provinces ->
            _profile.value?.let { profile ->
                selectMatchingProvince(provinces, profile)
            }
        }
    }

    /**
     * EmptyValue clears the shown photo and sets the pending change to Unchanged when the stored
     * user has an icon URL, or to null when it has none. PhotoCancelled only logs, so the shown
     * photo and the pending change stay as they were.
     */
    private fun onEvent(event: Any) {
        when (event) {
            is EmptyValue -> {
                _photoUri.setValueSafely(null)
                _photoState =
                    if (userGateway.currentUser.user.iconUrl == null) null else ProfileImageChange.Unchanged
            }
            is PhotoSuccess -> {
                _photoUri.setValueSafely(event.uri)
                _photoState = ProfileImageChange.Changed(event.uri)
            }
            is PhotoCancelled -> {
                Logger.e("Photo error! Let's just hope it was cancelled, but who knows?")
            }
        }
    }

    /**
     * Called after a save and on reload, so a later save does not resend an image change that was
     * already applied.
     */
    private fun resetEditing() {
        _editState.setValueSafely(EditState.IDLE)
        _photoState = null
    }

    /**
     * Matches by equality with the profile's value; when nothing matches, the current selection is
     * left as it is rather than cleared.
     */
    private fun selectMatchingCountry(countries: List<Identifiable>, profile: User) {
        countries.find { it == profile.country }?.let {
            _country.setValueSafely(it)
        }
    }

    private fun selectMatchingProvince(provinces: List<Labeled>, profile: User) {
        provinces.find { it == profile.province }?.let {
            _province.setValueSafely(it)
        }
    }

    /**
     * Re-emits the stored user, which reruns every profile source and overwrites unsaved name,
     * photo, country and province edits.
     */
    fun reloadProfile() {
        soundHelper.playTick()
        resetEditing()
        _profile.setValueSafely(userGateway.currentUser.user)
    }

    /**
     * Province is cleared because the old one may not belong to the new country. The switchMap
     * then loads the new list, and the _provinces source reselects the profile's saved province if
     * it appears in that list.
     */
    fun selectCountry(newCountry: Identifiable) {
        _country.setValueSafely(newCountry)
        _province.setValueSafely(null)
    }

    fun startEditing() {
        soundHelper.playTick()
        _editState.setValueSafely(EditState.EDIT)
    }

    fun setFirstName(newFirstName: String) {
        _firstName.setValueSafely(newFirstName)
    }

    fun setLastName(newLastName: String) {
        _lastName.setValueSafely(newLastName)
    }

    fun selectProvince(province: Labeled?) {
        _province.setValueSafely(province)
    }

    /**
     * The interactor receives the distinct-filtered field values and the pending image change; any
     * exception from it or from the remote push ends in postError.
     */
    fun saveProfile() {
        soundHelper.playTick()
        viewModelScope.launch {
            try {
                val result = updateProfileInteractor(
                    firstName = firstName.value,
                    lastName = lastName.value,
                    country = country.value,
                    province = province.value,
                    imageChange = _photoState
                )
                // Setting the returned user reruns the profile sources, so the fields show the
                // values as saved.
                _profile.setValueSafely(result.profile.user)
                _eventStream.setValueSafely(ProfileSaved)

                // On a reported change, the profile is pushed to the server and read again from
                // the store. ProfileSaved is then sent a second time with the reloaded data.
                try {
                    if (result.hasChanged) {
                        userGateway.pushProfileToRemote()
                        _profile.setValueSafely(userGateway.currentUser.user)
                        _eventStream.setValueSafely(ProfileSaved)
                    }
                } finally {
                    // Runs even if the push throws. If updateProfile itself throws, this
                    // step is skipped and the state stays EDIT.
                    resetEditing()
                }
            } catch (e: Exception) {
                postError(e)
            }
        }
    }

    fun openScoreScreen(navAnimationData: NavAnimationData) {
        soundHelper.playTick()
        navigator.navigate(ScoreScreen(), navAnimationData)
    }

    fun openPhotoUpdate() {
        soundHelper.playTick()
        // Tells the photo screen whether a newly picked photo is pending, which is true only when
        // _photoState is Changed.
        navigator.navigate(UpdatePhotoScreen(_photoState is ProfileImageChange.Changed))
    }

    enum class EditState {
        IDLE,
        EDIT
    }

    data class FullUserInfo(
        val firstName: String,
        val lastName: String,
        val country: Identifiable,
        val province: Labeled,
        val email: String
    )

    /**
     * Each source callback stores its latest value and tries to combine. Nothing is emitted until
     * all five are non-null, and if one later turns null the last combined value stays in place.
     */
    class UserInfoMediator(
        firstNameSource: LiveData<String?>,
        lastNameSource: LiveData<String?>,
        countrySource: LiveData<Identifiable?>,
        provinceSource: LiveData<Labeled?>,
        emailSource: LiveData<String?>
    ) : MediatorLiveData<FullUserInfo>() {

        private var firstName: String? = null
        private var lastName: String? = null
        private var country: Identifiable? = null
        private var province: Labeled? = null
        private var email: String? = null

        init {
            addSource(firstNameSource) {
                firstName = it
                combineIfReady()
            }
            addSource(lastNameSource) {
                lastName = it
                combineIfReady()
            }
            addSource(countrySource) {
                country = it
                combineIfReady()
            }
            addSource(provinceSource) {
                province = it
                combineIfReady()
            }
            addSource(emailSource) {
                email = it
                combineIfReady()
            }
        }

        private fun combineIfReady() {
            val firstNameLocal = firstName
            val lastNameLocal = lastName
            val countryLocal = country
            val provinceLocal = province
            val emailLocal = email
            // Example: if province is null because the chosen country's list lacks the profile's
            // province, no FullUserInfo is emitted even though the other four fields are set.
            if (firstNameLocal != null && lastNameLocal != null && countryLocal != null && provinceLocal != null && emailLocal != null) {
                value =
                    FullUserInfo(firstNameLocal, lastNameLocal, countryLocal, provinceLocal, emailLocal)
            }
        }

    }
}
