/*
 * Holds one video's ID, title, URL, item and signal lists, and drive ID, with a Moshi-generated
 * JSON adapter.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoModel(
        val id: String,
        val title: String,
        val videoUrl: String,
        val items: List<CriticalItemModel>,
        val signals: List<TurningSignalModel>,
        val driveId: String
)
