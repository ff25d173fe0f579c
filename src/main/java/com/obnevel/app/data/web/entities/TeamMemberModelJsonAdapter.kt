/*
 * Converts TeamMemberModel to and from a JSON object with three required strings and an optional
 * iconUrl. fromJson matches each name against options, stores its value in a local and skips
 * unknown names. After the closing brace it requires id, firstName and lastName to be set. toJson
 * writes the four names in a fixed order and refuses a null model.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TeamMemberModelJsonAdapter(moshi: Moshi) : JsonAdapter<TeamMemberModel>() {
    /**
     * Positions 0 to 3 are the indices matched in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "firstName", "lastName",
            "iconUrl")

    /**
     * Serves id, firstName and lastName alike, although it was requested with the name id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * iconUrl is the only field that may be JSON null or absent.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "iconUrl")

    /**
     * Locals start null, and a repeated name overwrites the earlier value. For iconUrl, null also
     * stands for absent, so both cases end the same.
     */
    override fun fromJson(reader: JsonReader): TeamMemberModel {
        var id: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var iconUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required field throws via Util.unexpectedNull instead of being
                // stored.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "firstName", "firstName", reader)
                2 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lastName", "lastName", reader)
                3 -> iconUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Trace: {"id":"7","firstName":"A","lastName":"B"} has no iconUrl, so iconUrl stays null
        // and the model is built. Dropping lastName instead throws from Util.missingProperty.
        return TeamMemberModel(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
                lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
                iconUrl = iconUrl
        )
    }

    override fun toJson(writer: JsonWriter, value_: TeamMemberModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("firstName")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("iconUrl")
        nullableStringAdapter.toJson(writer, value_.iconUrl)
        writer.endObject()
    }

    /**
     * Capacity 37 is the exact result length: 21 for the prefix, 15 for the name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("TeamMemberModel").append(')')
    }
}
