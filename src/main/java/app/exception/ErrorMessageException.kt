/*
 * Defines a Throwable that carries only the message string it is given.
 */
package app.exception

class ErrorMessageException(s: String) : Throwable(s)
