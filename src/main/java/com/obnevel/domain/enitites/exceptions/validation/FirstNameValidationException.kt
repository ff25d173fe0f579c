/*
 * ValidationException subtype with no message; only its type tells callers apart.
 */
package com.obnevel.domain.enitites.exceptions.validation

class FirstNameValidationException : ValidationException()
