/*
 * Validates a profile edit and then writes it to the store. The names are trimmed, and all four
 * fields are checked. Every failure is gathered and thrown as one CompositeException before
 * anything is deleted or stored. The icon is then resolved from the image change, and the current
 * user is copied with the new values. The profile is stored only when that copy differs, and the
 * result re-reads the store's current user.
 */
package app.account

import android.net.Uri
import app.model.Identifiable
import app.model.Labeled
import app.model2.Profile
import app.tour.source.TourStore
import app.validation.Validator
import com.obnevel.domain.enitites.exceptions.CompositeException
import com.obnevel.domain.enitites.exceptions.ConnectivityException
import com.obnevel.domain.enitites.exceptions.validation.CountryValidationException
import com.obnevel.domain.enitites.exceptions.validation.FirstNameValidationException
import com.obnevel.domain.enitites.exceptions.validation.LastNameValidationException
import com.obnevel.domain.enitites.exceptions.validation.ProvinceValidationException

class UpdateProfileInteractor(
    private val userGateway: TourStore,
    private val firstNameValidator: Validator<String?, FirstNameValidationException>,
    private val lastNameValidator: Validator<String?, LastNameValidationException>,
    private val countryValidator: Validator<Identifiable?, CountryValidationException>,
    private val provinceValidator: Validator<Labeled?, ProvinceValidationException>
) {
    data class Result(
        val profile: Profile,
        val hasChanged: Boolean
    )

    sealed class ProfileImageChange {
        data class Changed(val imageUri: Uri) : ProfileImageChange()
        object Unchanged : ProfileImageChange()
    }

    @Throws(CompositeException::class)
    suspend operator fun invoke(
        firstName: String?,
        lastName: String?,
        country: Identifiable?,
        province: Labeled?,
        imageChange: ProfileImageChange?
    ): Result {
        val originalProfile = userGateway.currentUser
        val user = originalProfile.user

        // The validators are given the shared list, so failures from all four are reported
        // together rather than stopping at the first.
        val exceptions = mutableListOf<Exception>()
        val newFirstName = firstName?.trim()
        firstNameValidator.validate(newFirstName, exceptions)
        val newLastName = lastName?.trim()
        lastNameValidator.validate(newLastName, exceptions)
        countryValidator.validate(country, exceptions)
        provinceValidator.validate(province, exceptions)

        if (exceptions.isNotEmpty())
            throw CompositeException(exceptions)

        // Changed stores the new URI as a string. Unchanged tries to delete the stored photo and
        // clears the icon to null. A null change keeps the user's existing icon URL.
        val newIconUrl = when (imageChange) {
            is ProfileImageChange.Changed -> imageChange.imageUri.toString()
            ProfileImageChange.Unchanged -> {
                // Only ConnectivityException is caught, so any other exception from deletePhoto
                // aborts the update before anything is stored.
                try {
                    userGateway.deletePhoto()
                } catch (_: ConnectivityException) {
                    // a missing connection does not stop the update
                }
                null
            }
            null -> user.iconUrl
        }

        // The !! operators rely on the validators having rejected null fields. A validator that
        // accepts null would make this throw NullPointerException after any photo deletion.
        val updatedUser = user.copy(
            iconUrl = newIconUrl,
            firstName = newFirstName!!,
            lastName = newLastName!!,
            country = country!!,
            province = province!!,
        )

        // An edit that only adds spaces around the same names trims back to equal values, so
        // nothing is stored and hasChanged is false.
        val hasProfileChanged = (updatedUser != user)
        if (hasProfileChanged)
            userGateway.storeProfile(originalProfile.copy(user = updatedUser))
        // The user is read from the store again rather than returning updatedUser, so the result
        // reflects what the store holds after the write.
        return Result(userGateway.currentUser, hasProfileChanged)
    }
}
