/*
 * Request body naming a team and its owner. Points and average response time default to zero.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateTeamRequestModel(
    val name: String,
    val ownerId: String,
    val points: Int = 0,
    val avgResponseTime: Double = 0.0,
)
