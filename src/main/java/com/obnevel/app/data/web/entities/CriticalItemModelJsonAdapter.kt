/*
 * Reads and writes CriticalItemModel JSON. It uses shared String and Int adapters, one adapter for
 * each enum, and one for the MarkupModel list. fromJson skips unknown keys and stores each known
 * key in a nullable local. Only after endObject does it build the model, so all seven keys are
 * required and none may be JSON null. No field has a default, so the constructor is called
 * directly, without a mask or reflection. toJson writes all seven keys in declaration order and
 * hands the nested markup list to the list adapter.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class CriticalItemModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CriticalItemModel>() {
    /**
     * The indexes 0 to 6 here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "points", "videoId",
            "title", "type", "priority", "markup")

    /**
     * One instance serves id, videoId and title.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "points")

    /**
     * Converting between JSON values and ItemType constants is left to whatever adapter this Moshi
     * instance provides for the enum. The same holds for priority below.
     */
    private val typeAdapter: JsonAdapter<CriticalItemModel.ItemType> =
        moshi.adapter(CriticalItemModel.ItemType::class.java, emptySet(), "type")

    private val priorityAdapter: JsonAdapter<CriticalItemModel.Priority> =
        moshi.adapter(CriticalItemModel.Priority::class.java, emptySet(), "priority")

    /**
     * Building a parameterized List<MarkupModel> type keeps the element type, which the bare List
     * class would lose to erasure. Each element is therefore read as a MarkupModel.
     */
    private val listOfMarkupModelAdapter: JsonAdapter<List<MarkupModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MarkupModel::class.java),
        emptySet(), "markup")

    public override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CriticalItemModel").append(')')
    }

    public override fun fromJson(reader: JsonReader): CriticalItemModel {
        var id: String? = null
        // Boxed Int? lets an absent points key be told apart from a real 0.
        var points: Int? = null
        var videoId: String? = null
        var title: String? = null
        var type: CriticalItemModel.ItemType? = null
        var priority: CriticalItemModel.Priority? = null
        var markup: List<MarkupModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                reader)
                1 -> points = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("points",
                "points", reader)
                2 -> videoId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoId",
                "videoId", reader)
                3 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                "title", reader)
                4 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                "type", reader)
                5 -> priority = priorityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority",
                "priority", reader)
                // An empty JSON array is accepted and gives an empty list. Only null or a missing
                // key fails.
                6 -> markup = listOfMarkupModelAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("markup", "markup", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missingProperty checks run in parameter order, so when several keys are absent the
        // error names the first of them.
        return CriticalItemModel(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            points = points ?: throw Util.missingProperty("points", "points", reader),
            videoId = videoId ?: throw Util.missingProperty("videoId", "videoId", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
            markup = markup ?: throw Util.missingProperty("markup", "markup", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: CriticalItemModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("points")
        intAdapter.toJson(writer, value_.points)
        writer.name("videoId")
        stringAdapter.toJson(writer, value_.videoId)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("priority")
        priorityAdapter.toJson(writer, value_.priority)
        writer.name("markup")
        listOfMarkupModelAdapter.toJson(writer, value_.markup)
        writer.endObject()
    }
}
