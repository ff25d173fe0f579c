/*
 * The common unchecked base for the licence exceptions. It adds no fields and no message.
 */
package com.obnevel.app.data.enitities.exceptions

abstract class LicenseException() : RuntimeException()
