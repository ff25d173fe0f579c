/*
 * Holds an optional id and push token, both defaulting to null.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PushTokenModel(
        val id: String? = null,
        val pushToken: String? = null
)
