/*
 * JSON model for a drive's outcome: a PASSED or NOTPASSED status, points, an average response
 * time, and the user and drive ids.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DriveResultModel(
    val status: ResultStatus,
    val points: Int,
    val avgResponseTime: Long,
    val userId: String,
    val driveId: String
) {
    enum class ResultStatus {
        PASSED, NOTPASSED
    }
}
