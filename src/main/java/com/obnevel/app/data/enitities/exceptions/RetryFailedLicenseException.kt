/*
 * Another LicenseException subtype with no message, which callers can tell apart only by its
 * class.
 */
package com.obnevel.app.data.enitities.exceptions

class RetryFailedLicenseException : LicenseException()
