/*
 * Stand-in for the Login with Amazon SDK (a vendor jar, not served): the error a call reports.
 */
package com.amazon.identity.auth.device

class AuthError(message: String) : Exception(message)
