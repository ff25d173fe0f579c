/*
 * Holds one item's result for JSON exchange: itemId, objectRecognition and orderOfObject are
 * required, and the four measurement fields may be null.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CriticalItemResultModel(
    val itemId: String,
    val objectRecognition: Boolean,
    val orderOfObject: Int,
    val totalTimeObjectExists: Double?,
    val responseTime: Long?,
    val speedOfDrive: Double?,
    val priorityRecognized: Boolean?
)
