package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonClass

/**
 * avgResponseTime is the only field that may be null or absent; userCount counts the members.
 */
@JsonClass(generateAdapter = true)
data class TeamModel(
    val id: String,
    val name: String,
    val points: Int,
    val avgResponseTime: Long?,
    val ownerId: String,
    val userCount: Int
)
