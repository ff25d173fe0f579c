/*
 * Immutable profile record adding id, email and isActivated to the request model's fields, without
 * country and province names; only iconUrl may be null.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileResponseModel(
    val id: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val iconUrl: String?,
    val isAppSounds: Boolean,
    val isFeedbackSounds: Boolean,
    val isCriticalItemMarking: Boolean,
    val isActivated: Boolean,
    val countryCode: String,
    val provinceCode: String
)
