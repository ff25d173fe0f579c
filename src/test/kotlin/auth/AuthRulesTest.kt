/*
 * Checks the e-mail and password validators directly, with no app setup: EmptyValidator judges
 * e-mail format and emptiness, and each validator either throws or, given a list, appends its
 * refusal to it.
 */
package auth

import com.obnevel.domain.enitites.exceptions.validation.EmailValidationException
import com.obnevel.domain.enitites.exceptions.validation.PasswordValidationException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import validation.EmptyValidator
import validation.PasswordValidator

/** The rules the account forms rest on. */
class AuthRulesTest {

    @Test
    fun `an e-mail address must be non-empty and in e-mail format`() {
        val emails = EmptyValidator()
        assertTrue(emails.isValid("demo@example.com"))
        assertFalse(emails.isValid("demo@"))
        assertFalse(emails.isValid(""))
        // A null address does not get false from validate; it throws EmailValidationException.
        assertThrows(EmailValidationException::class.java) { emails.validate(null) }
    }

    @Test
    fun `validating into a list collects every refusal instead of throwing`() {
        val errors = mutableListOf<Exception>()
        EmptyValidator().validate("not an address", errors)
        PasswordValidator().validate("abc", errors)
        // Only one of these two passwords is refused, since two errors in all are expected.
        PasswordValidator().validate("abc123", errors)
        assertEquals(2, errors.size)
        assertTrue(errors[0] is EmailValidationException)
        assertTrue(errors[1] is PasswordValidationException)
    }
}
