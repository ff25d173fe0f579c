/*
 * Moshi-mapped team update payload in which only avgResponseTime may be null.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateTeamRequestModel(
        val id: String,
        val name: String,
        val points: Int,
        val avgResponseTime: Long?,
        val ownerId: String
)
