/*
 * JSON model for a drive made of six required strings, among them videoId, imageUrl and levelId.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DriveModel(
    val id: String,
    val title: String,
    val description: String,
    val videoId: String,
    val imageUrl: String,
    val levelId: String
)
