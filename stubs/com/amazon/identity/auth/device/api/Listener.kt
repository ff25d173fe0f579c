/*
 * Stand-in for the Login with Amazon SDK (a vendor jar, not served): the callback of its calls.
 */
package com.amazon.identity.auth.device.api

interface Listener<T, U> {
    fun onSuccess(result: T)
    fun onError(error: U)
}
