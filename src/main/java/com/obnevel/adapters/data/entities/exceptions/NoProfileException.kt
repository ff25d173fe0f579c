/*
 * Unchecked exception for an absent profile, with no message or cause.
 */
package com.obnevel.adapters.data.entities.exceptions

internal class NoProfileException: IllegalStateException()
