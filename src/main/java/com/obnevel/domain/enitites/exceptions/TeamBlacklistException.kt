/*
 * Unchecked exception with no message, cause or extra data.
 */
package com.obnevel.domain.enitites.exceptions

class TeamBlacklistException : RuntimeException()
