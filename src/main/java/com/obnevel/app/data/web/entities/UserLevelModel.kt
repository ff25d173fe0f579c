/*
 * Moshi-mapped level entry whose driveResults falls back to an empty list when absent.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserLevelModel(
        val level: LevelModel,
        val isUnlocked: Boolean,
        val driveResults: List<DriveResultModel> = emptyList()
)
