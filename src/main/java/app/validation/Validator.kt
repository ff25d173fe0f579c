package app.validation

import com.obnevel.domain.enitites.exceptions.validation.ValidationException

/**
 * A rule on a value: [validate] throws [E] where [isValid] refuses the value.
 */
interface Validator<in T, out E : ValidationException> {
    fun isValid(value: T): Boolean

    fun validate(obj: T)
}
