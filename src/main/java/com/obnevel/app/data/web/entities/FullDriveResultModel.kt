/*
 * Holds one drive's result together with its start date, recognition percentage, critical-item
 * flag and per-item results.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FullDriveResultModel(
    val driveResult: DriveResultModel,
    val startDate: String,
    val percentageOfObjectsRecognizedPerDrive: Double,
    val criticalItemMarking: Boolean,
    val items: List<CriticalItemResultModel>,
)
