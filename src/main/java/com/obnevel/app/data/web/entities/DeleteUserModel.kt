/*
 * JSON model mapping the keys UserId and IsDeleted onto nullable properties that default to null.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeleteUserModel(
    @Json(name = "UserId")
    val userId: String? = null,
    @Json(name = "IsDeleted")
    val isDeleted: Boolean? = null
)
