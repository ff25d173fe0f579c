/*
 * Checks the bounds of the form validators by probing each side of a limit: isValid answers with a
 * Boolean, while validate throws the validator's own exception for bad input.
 */
package validation

import app.model.Identifiable
import com.obnevel.domain.enitites.exceptions.validation.FirstNameValidationException
import com.obnevel.domain.enitites.exceptions.validation.PasswordValidationException
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class ValidatorsTest {

    @Test
    fun `names take 1 to 29 characters`() {
        val names = FirstNameValidator()
        assertTrue(names.isValid("A"))
        assertTrue(names.isValid("a".repeat(29)))
        // 29 characters pass and 30 fail, so 29 is the inclusive upper bound; the empty string
        // fails the lower bound.
        assertFalse(names.isValid("a".repeat(30)))
        assertFalse(names.isValid(""))
        // A null name makes validate throw FirstNameValidationException, not a
        // NullPointerException.
        assertThrows(FirstNameValidationException::class.java) { names.validate(null) }
    }

    @Test
    fun `password is 6 to 50 characters without spaces`() {
        val passwords = PasswordValidator()
        assertTrue(passwords.isValid("abc123"))
        assertFalse(passwords.isValid("abc12"))
        // A space fails even at 7 characters, inside the length range.
        assertFalse(passwords.isValid("abc 123"))
        assertFalse(passwords.isValid("a".repeat(51)))
        assertThrows(PasswordValidationException::class.java) { passwords.validate("short") }
    }

    @Test
    fun `team title takes 1 to 30 characters and a country is required`() {
        assertTrue(TeamTitleValidator().isValid("a".repeat(30)))
        assertFalse(TeamTitleValidator().isValid("a".repeat(31)))
        assertFalse(CountryValidator().isValid(null))
        assertTrue(CountryValidator().isValid(object : Identifiable { override val key = "ca"; override val name = "Canada" }))
    }
}
