/*
 * ValidationException subtype which, unlike the validation-package subtypes, can also be built
 * with a message.
 */
package com.obnevel.domain.enitites.exceptions

import com.obnevel.domain.enitites.exceptions.validation.ValidationException

class ScoreViewerValidationException : ValidationException {

    constructor(): super()

    constructor(message: String?) : super(message)
}
