/*
 * Describes one item linked to a video: its title, point value, ItemType category, HIGH or
 * STANDARD priority, and a list of markup entries. No field has a default, so every field must be
 * supplied.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CriticalItemModel(
    val id: String,
    val points: Int,
    val videoId: String,
    val title: String,
    val type: ItemType,
    val priority: Priority,
    val markup: List<MarkupModel>,
) {
    enum class Priority {
        HIGH,
        STANDARD,
    }

    enum class ItemType {
        TURNING_SIGNAL,
        STOP_SIGNS,
        TRAFFIC_LIGHTS,

        YIELD_SIGNS,
        REGULATORY_SIGNS,
        PEDESTRIANS_AND_BICYCLISTS,
        BRAKE_LIGHTS_AND_TURN_SIGNALS,

        PAVEMENT_MARKINGS,
        VEHICLES,
        WARNING_AND_CAUTIONARY_SIGNS,
        CONSTRUCTION_SIGNS,
        OBJECTS_IN_ROAD,
    }
}
