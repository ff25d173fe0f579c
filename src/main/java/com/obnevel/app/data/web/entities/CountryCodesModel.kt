/*
 * Carries a version number, a creation timestamp string and a URL read from JSON.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CountryCodesModel(
    val version: Int,
    val createdAt: String,
    val url: String
)
