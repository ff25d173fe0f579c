/*
 * Request body holding two required strings, key and password.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResetPasswordRequest(
        val key: String,
        val password: String
)
