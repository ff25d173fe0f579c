/*
 * Converts MarkupModel to and from a JSON object with Moshi, passing each value to a String, Long
 * or Float adapter built once in the constructor. fromJson collects keys in any order into
 * nullable locals and builds the model only after the closing brace, so an explicit null fails at
 * once while an absent key fails at the end. toJson writes all six keys in a fixed order and
 * rejects a null model.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JSON adapter: supports primitive Float/Long JSON parsing with Moshi
 */
class MarkupModelJsonAdapter(moshi: Moshi) : JsonAdapter<MarkupModel>() {
    /**
     * A key's position in this table is the index the when in fromJson matches, so reordering
     * these names means renumbering those branches too.
     */
    private val options = JsonReader.Options.of(
        "id", "momentOnVideo", "x1", "y1", "x2", "y2"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "momentOnVideo")
    /**
     * This one Float adapter serves x1, y1, x2 and y2 alike; "x1" is only the label it was
     * requested with.
     */
    private val floatAdapter = moshi.adapter<Float>(Float::class.javaPrimitiveType!!, emptySet(), "x1")

    override fun fromJson(reader: JsonReader): MarkupModel? {
        reader.beginObject()
        var id: String? = null
        var momentOnVideo: Long? = null
        var x1: Float? = null
        var y1: Float? = null
        var x2: Float? = null
        var y2: Float? = null

        while (reader.hasNext()) {
            // selectName gives -1 for any key not in options, which falls to else; a repeated key
            // overwrites the earlier value, so the last one wins.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> momentOnVideo = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("momentOnVideo", "momentOnVideo", reader)
                2 -> x1 = floatAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("x1", "x1", reader)
                3 -> y1 = floatAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("y1", "y1", reader)
                4 -> x2 = floatAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("x2", "x2", reader)
                5 -> y2 = floatAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("y2", "y2", reader)
                else -> {
                    // Both the name and its value must be skipped, or the reader would be left
                    // mid-pair; unknown keys are therefore tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Required keys are checked here, after the whole object is read, because only then is an
        // absent key known to be absent.
        return MarkupModel(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            momentOnVideo = momentOnVideo ?: throw Util.missingProperty("momentOnVideo", "momentOnVideo", reader),
            x1 = x1 ?: throw Util.missingProperty("x1", "x1", reader),
            y1 = y1 ?: throw Util.missingProperty("y1", "y1", reader),
            x2 = x2 ?: throw Util.missingProperty("x2", "x2", reader),
            y2 = y2 ?: throw Util.missingProperty("y2", "y2", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MarkupModel?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("momentOnVideo")
        longAdapter.toJson(writer, value_.momentOnVideo)
        writer.name("x1")
        floatAdapter.toJson(writer, value_.x1)
        writer.name("y1")
        floatAdapter.toJson(writer, value_.y1)
        writer.name("x2")
        floatAdapter.toJson(writer, value_.x2)
        writer.name("y2")
        floatAdapter.toJson(writer, value_.y2)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 33 equals the output length: 21 characters of "GeneratedJsonAdapter(" plus 11
        // of "MarkupModel" plus 1 for ")".
        val sb = StringBuilder(33)
        sb.append("GeneratedJsonAdapter(").append("MarkupModel").append(')')
        return sb.toString()
    }
}
