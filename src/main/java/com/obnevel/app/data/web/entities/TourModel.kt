/*
 * Holds one tour as read from JSON, with status and type limited to the two values each of its
 * nested enums.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TourModel(
    val id: String,
    val description: String,
    val status: TourStatus,
    val type: TourType,
    val imageUrls: List<String>,
    val title: String,
    val alnoTia: String
) {
    enum class TourType { TRAINING, BASIC }
    enum class TourStatus { AVAILABLE, UPCOMING }
}
