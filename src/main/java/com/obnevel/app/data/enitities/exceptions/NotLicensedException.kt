/*
 * A LicenseException subtype with no message, told apart from its siblings only by its type.
 */
package com.obnevel.app.data.enitities.exceptions

class NotLicensedException : LicenseException()
