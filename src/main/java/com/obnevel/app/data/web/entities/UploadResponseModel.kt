package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonClass

/**
 * The address of the stored image.
 */
@JsonClass(generateAdapter = true)
data class UploadResponseModel(
    val url: String
)
