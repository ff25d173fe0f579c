/*
 * Moshi-mapped record that ties a video id to a left or right turn and its markup list.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TurningSignalModel(
        val videoId: String,
        val type: TurnDirection,
        val markup: List<MarkupModel>
) {
    enum class TurnDirection { LEFT, RIGHT }
}
