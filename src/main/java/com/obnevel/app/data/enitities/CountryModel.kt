/*
 * Holds one country's name, short code and its list of regions.
 */
package com.obnevel.app.data.enitities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CountryModel(
    val countryName: String,
    val countryShortCode: String,
    val regions: List<ProvinceModel>
)
