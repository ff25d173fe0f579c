/*
 * Unchecked exception with no message, constructed either bare or wrapping a cause.
 */
package com.obnevel.domain.enitites.exceptions

class ConnectivityException : RuntimeException {

    constructor() : super()

    constructor(throwable: Throwable?) : super(throwable)
}
