/*
 * Converts TurningSignalModel to and from a JSON object whose fields videoId, type and markup are
 * all required and non-null. Reading walks the object once, matches each name against the options
 * table and hands the value to a nested Moshi adapter. The model is built only after the object
 * closes. Writing emits the three fields in a fixed order through the same nested adapters, which
 * are resolved once per instance.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class TurningSignalModelJsonAdapter(moshi: Moshi) : JsonAdapter<TurningSignalModel>() {
    /**
     * Each name's position here is the index that selectName returns, so the when branches in
     * fromJson must keep this same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("videoId",
            "type",
            "markup")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "videoId")
    private val typeAdapter: JsonAdapter<TurningSignalModel.TurnDirection> =
            moshi.adapter<TurningSignalModel.TurnDirection>(
            TurningSignalModel.TurnDirection::class.java, emptySet(), "type")
    private val listOfMarkupModelAdapter: JsonAdapter<List<MarkupModel>> =
            moshi.adapter<List<MarkupModel>>(Types.newParameterizedType(List::class.java,
            MarkupModel::class.java), emptySet(), "markup")

    /**
     * A JSON null for any field fails at once with unexpectedNull. A field that never appears
     * fails after endObject with missingProperty. If a name repeats, the last value wins.
     */
    override fun fromJson(reader: JsonReader): TurningSignalModel {
        var videoId: String? = null
        var type: TurningSignalModel.TurnDirection? = null
        var markup: List<MarkupModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> videoId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoId",
                        "videoId", reader)
                1 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                2 -> markup = listOfMarkupModelAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("markup", "markup", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TurningSignalModel(
                videoId = videoId ?: throw Util.missingProperty("videoId", "videoId", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                markup = markup ?: throw Util.missingProperty("markup", "markup", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TurningSignalModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("videoId")
        stringAdapter.toJson(writer, value_.videoId)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("markup")
        listOfMarkupModelAdapter.toJson(writer, value_.markup)
        writer.endObject()
    }

    /**
     * The capacity of 40 is the exact length of the result: 21 characters of prefix, 18 for the
     * type name and the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("TurningSignalModel").append(')')
    }
}
