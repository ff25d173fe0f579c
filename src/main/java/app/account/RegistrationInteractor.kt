/*
 * Validates registration input and then asks the user gateway to create a profile. Names are
 * trimmed, and the email is also stripped of all whitespace and lowercased. Every check runs, so
 * all the problems are gathered into one list and thrown together as a CompositeException, rather
 * than stopping at the first. The profile is created only when that list is empty.
 */
package app.account

import app.model.Identifiable
import app.model.Labeled
import app.tour.source.TourStore
import app.validation.Validator
import com.obnevel.domain.enitites.exceptions.CompositeException
import com.obnevel.domain.enitites.exceptions.TermsAcceptionException
import com.obnevel.domain.enitites.exceptions.validation.CountryValidationException
import com.obnevel.domain.enitites.exceptions.validation.EmailValidationException
import com.obnevel.domain.enitites.exceptions.validation.FirstNameValidationException
import com.obnevel.domain.enitites.exceptions.validation.LastNameValidationException
import com.obnevel.domain.enitites.exceptions.validation.PasswordValidationException
import com.obnevel.domain.enitites.exceptions.validation.ProvinceValidationException

class RegistrationInteractor(
        private val userGateway: TourStore,
        private val firstNameValidator: Validator<String?, FirstNameValidationException>,
        private val lastNameValidator: Validator<String?, LastNameValidationException>,
        private val emailValidator: Validator<String?, EmailValidationException>,
        private val passwordValidator: Validator<String?, PasswordValidationException>,
        private val countryValidator: Validator<Identifiable?, CountryValidationException>,
        private val provinceValidator: Validator<Labeled?, ProvinceValidationException>
) {
    @Throws(CompositeException::class)
    suspend fun register(firstName: String?,
                         lastName: String?,
                         country: Identifiable?,
                         province: Labeled?,
                         email: String?,
                         password: String?,
                         termsAccepted: Boolean) {
        // Every validator and the terms check add their failures to this list.
        val exceptionList = mutableListOf<Exception>()
        val cleanFirstName = firstName?.trim()
        val cleanLastName = lastName?.trim()
        val cleanEmail = email?.trim()?.replace(whitespacePattern, "")?.lowercase()
        firstNameValidator.validate(cleanFirstName, exceptionList)
        lastNameValidator.validate(cleanLastName, exceptionList)
        countryValidator.validate(country, exceptionList)
        provinceValidator.validate(province, exceptionList)
        // The password is passed on as given, without trimming.
        passwordValidator.validate(password, exceptionList)
        emailValidator.validate(cleanEmail, exceptionList)
        // Refused terms are reported in the same list as the field errors, so the caller gets them
        // together in one throw.
        if (termsAccepted.not()) {
            exceptionList.add(TermsAcceptionException())
        }
        // createProfile runs only if no validator added an exception and the terms were accepted.
        if (exceptionList.isNotEmpty()) {
            throw CompositeException(exceptionList)
        }
        // The cleaned name and email values are sent here, while country, province and password
        // are sent as passed in.
        userGateway.createProfile(
                cleanFirstName!!,
                cleanLastName!!,
                country!!,
                province!!,
                cleanEmail!!,
                password!!)
    }

    companion object {
        /**
         * "\s" matches a single whitespace character, so replace removes every one, wherever it
         * appears.
         */
        private val whitespacePattern = "\\s".toRegex()
    }
}
