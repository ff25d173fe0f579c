/*
 * Unchecked exception for a missing video file, optionally with message.
 */
package com.obnevel.adapters.data.entities.exceptions

class NoVideoFileException : RuntimeException {
    constructor() : super()

    constructor(message: String?) : super(message)
}
