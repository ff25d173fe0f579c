/*
 * Converts UpdateTeamRequestModel to and from a JSON object with five fields. fromJson collects
 * each field into a nullable local as its name is matched. After the object ends, it checks that
 * every required field arrived. toJson writes all five fields in declaration order. One String
 * adapter serves id, name and ownerId, while each numeric field gets its own adapter.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UpdateTeamRequestModelJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateTeamRequestModel>() {
    /**
     * Index order here maps to the when branches in fromJson, so 0 is id and 4 is ownerId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "name",
            "points",
            "avgResponseTime",
            "ownerId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")
    /**
     * This adapter is requested with the primitive int class, whereas avgResponseTime below uses
     * the boxed Long class because it may hold null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "points")
    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "avgResponseTime")

    override fun fromJson(reader: JsonReader): UpdateTeamRequestModel {
        var id: String? = null
        var name: String? = null
        var points: Int? = null
        var avgResponseTime: Long? = null
        var ownerId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                2 -> points = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("points",
                        "points", reader)
                // There is no null check here, so an explicit JSON null and an absent key both
                // leave avgResponseTime null, and the constructor accepts that.
                3 -> avgResponseTime = nullableLongAdapter.fromJson(reader)
                4 -> ownerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ownerId",
                        "ownerId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required fields throw missingProperty in argument order, so the first absent
        // field among id, name, points and ownerId is the one reported.
        return UpdateTeamRequestModel(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                points = points ?: throw Util.missingProperty("points", "points", reader),
                avgResponseTime = avgResponseTime,
                ownerId = ownerId ?: throw Util.missingProperty("ownerId", "ownerId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UpdateTeamRequestModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("points")
        intAdapter.toJson(writer, value_.points)
        writer.name("avgResponseTime")
        // A null avgResponseTime is passed to the writer as a null value. Whether the name then
        // appears in the output depends on the writer's serializeNulls setting.
        nullableLongAdapter.toJson(writer, value_.avgResponseTime)
        writer.name("ownerId")
        stringAdapter.toJson(writer, value_.ownerId)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("UpdateTeamRequestModel").append(')')
    }
}
