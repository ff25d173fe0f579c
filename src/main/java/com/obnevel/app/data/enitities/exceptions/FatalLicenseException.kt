/*
 * A LicenseException subtype with no message or state, so its type is its only information.
 */
package com.obnevel.app.data.enitities.exceptions

class FatalLicenseException : LicenseException()
