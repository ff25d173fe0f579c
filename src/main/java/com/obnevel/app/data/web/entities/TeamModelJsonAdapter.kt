/*
 * Converts TeamModel to and from a JSON object with id, name, points, avgResponseTime, ownerId and
 * userCount. fromJson reads the object in one pass, storing each known name's value in a local by
 * its index in options and skipping unknown names. After the closing brace, every field but
 * avgResponseTime must be set or it throws. toJson writes the six names in a fixed order and
 * refuses a null model.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TeamModelJsonAdapter(moshi: Moshi) : JsonAdapter<TeamModel>() {
    /**
     * Positions 0 to 5 are the indices matched in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "points",
            "avgResponseTime", "ownerId", "userCount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * One int adapter serves both points and userCount; it was requested with the name points.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "points")

    /**
     * Uses the boxed Long type so that JSON null can be read and written.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "avgResponseTime")

    /**
     * Locals are boxed and start null so that absence can be told apart from zero: points 0 in the
     * JSON gives 0, while no points at all throws after the loop.
     */
    override fun fromJson(reader: JsonReader): TeamModel {
        var id: String? = null
        var name: String? = null
        var points: Int? = null
        var avgResponseTime: Long? = null
        var ownerId: String? = null
        var userCount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                // A null result from the int adapter throws via Util.unexpectedNull rather than
                // being stored.
                2 -> points = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("points",
                        "points", reader)
                // A null or absent value both leave avgResponseTime null.
                3 -> avgResponseTime = nullableLongAdapter.fromJson(reader)
                4 -> ownerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ownerId",
                        "ownerId", reader)
                5 -> userCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userCount",
                        "userCount", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Trace: {"id":"t","name":"N","points":5,"ownerId":"u","userCount":3} sets five locals,
        // avgResponseTime stays null and the model is built. Checks run in argument order, so a
        // missing name is reported before a missing ownerId.
        return TeamModel(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                points = points ?: throw Util.missingProperty("points", "points", reader),
                avgResponseTime = avgResponseTime,
                ownerId = ownerId ?: throw Util.missingProperty("ownerId", "ownerId", reader),
                userCount = userCount ?: throw Util.missingProperty("userCount", "userCount", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TeamModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("points")
        // Kotlin boxes each Int when passing it to the generic adapter.
        intAdapter.toJson(writer, value_.points)
        writer.name("avgResponseTime")
        nullableLongAdapter.toJson(writer, value_.avgResponseTime)
        writer.name("ownerId")
        stringAdapter.toJson(writer, value_.ownerId)
        writer.name("userCount")
        intAdapter.toJson(writer, value_.userCount)
        writer.endObject()
    }

    /**
     * Capacity 31 is the exact result length: 21 for the prefix, 9 for the name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("TeamModel").append(')')
    }
}
