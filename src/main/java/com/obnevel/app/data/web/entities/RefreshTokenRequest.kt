/*
 * Request body carrying a single required refresh token string.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshTokenRequest(
        val refreshToken: String
)
