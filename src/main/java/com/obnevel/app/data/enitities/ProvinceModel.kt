/*
 * Holds a region's name and an optional short code.
 */
package com.obnevel.app.data.enitities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProvinceModel(
    val name: String,
    val shortCode: String?
)
