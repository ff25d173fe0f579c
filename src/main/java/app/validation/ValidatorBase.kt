package app.validation

import com.obnevel.domain.enitites.exceptions.validation.ValidationException
import app.validation.Validator

abstract class ValidatorBase<T, E : ValidationException> :
    Validator<T, E> {

    /**
     * Returns normally when isValid accepts obj; otherwise throws the subclass-built exception.
     */
    override fun validate(obj: T) {
        if (!isValid(obj)) {
            throw createException(obj)
        }
    }

    /**
     * Adds the subclass-built exception to errors when isValid refuses obj, so several values can
     * be checked before anything is thrown.
     */
    override fun validate(obj: T, errors: MutableList<Exception>) {
        if (!isValid(obj)) {
            errors.add(createException(obj))
        }
    }

    protected abstract fun createException(obj: T): E
}
