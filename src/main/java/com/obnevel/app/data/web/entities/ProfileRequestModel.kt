/*
 * Immutable request body of first and last name, three Boolean flags, and country and province
 * codes and names, for Moshi JSON.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileRequestModel(
    val firstName: String,
    val lastName: String,
    val isAppSounds: Boolean,
    val isFeedbackSounds: Boolean,
    val isCriticalItemMarking: Boolean,
    val countryCode: String,
    val countryName: String,
    val provinceCode: String,
    val provinceName: String
)
