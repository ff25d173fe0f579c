package app.validation

import com.obnevel.domain.enitites.exceptions.validation.ValidationException

/**
 * A rule on a value: [validate] throws [E] where [isValid] refuses the value, or adds it to the
 * given list of errors.
 */
interface Validator<in T, out E : ValidationException> {
    fun isValid(value: T): Boolean

    fun validate(obj: T)

    fun validate(obj: T, errors: MutableList<Exception>)
}
