/*
 * Sign-up request body of eight required strings: first and last name, email, password, and
 * country and province codes with their names.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignUpRequest(
        val firstName: String,
        val lastName: String,
        val email: String,
        val password: String,
        val countryCode: String,
        val countryName: String,
        val provinceCode: String,
        val provinceName: String
)
