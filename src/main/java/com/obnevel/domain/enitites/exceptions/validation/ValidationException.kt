/*
 * Open unchecked base for the validation exceptions, with an optional message.
 */
package com.obnevel.domain.enitites.exceptions.validation

open class ValidationException : RuntimeException {

    constructor(): super()

    constructor(message: String?) : super(message)
}
