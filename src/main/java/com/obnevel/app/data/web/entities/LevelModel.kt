/*
 * Describes a numbered level of a tour and the drives it contains.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LevelModel(
    val id: String,
    val number: Int,
    val drives: List<DriveModel>,
    val tourId: String,
)
