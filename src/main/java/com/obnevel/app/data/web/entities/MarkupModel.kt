/*
 * Immutable record of an id, a momentOnVideo Long and two Float coordinate pairs, with a Moshi
 * adapter requested.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarkupModel(
    val id: String,
    val momentOnVideo: Long,
    val x1: Float,
    val y1: Float,
    val x2: Float,
    val y2: Float
)
