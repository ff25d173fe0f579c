/*
 * Unchecked exception with no message, constructed either bare or wrapping a cause.
 */
package com.obnevel.domain.enitites.exceptions

class NoActivationRequestException : RuntimeException {

    constructor(): super()

    constructor(cause: Throwable?) : super(cause)
}
