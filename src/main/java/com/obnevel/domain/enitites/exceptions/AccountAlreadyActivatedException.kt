/*
 * Unchecked exception with no message, constructed either bare or wrapping a cause.
 */
package com.obnevel.domain.enitites.exceptions

class AccountAlreadyActivatedException : RuntimeException {

    constructor() : super()

    constructor(e: Throwable?) : super(e)
}
