package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonClass

/**
 * iconUrl is null for a member without a photo; every other field is required.
 */
@JsonClass(generateAdapter = true)
data class TeamMemberModel(
    val id: String,
    val firstName: String,
    val lastName: String,
    val iconUrl: String?
)
