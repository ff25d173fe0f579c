/*
 * Reads a JSON object into a TourModel and writes one back through Moshi. fromJson collects each
 * known key into a nullable local, delegating strings, both enums and the image URL list to
 * adapters obtained from the Moshi instance, and skips unknown keys. Only after the object closes
 * does it check that all seven fields arrived. Since TourModel declares no defaults, the
 * constructor is called directly with no mask. toJson writes the same seven keys in declaration
 * order.
 */
package com.obnevel.app.data.web.entities

import com.obnevel.app.data.web.entities.TourModel.TourStatus
import com.obnevel.app.data.web.entities.TourModel.TourType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TourModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TourModel>() {
    /**
     * Branch numbers in fromJson are positions in this list, so reordering names here requires
     * renumbering there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "description", "status",
        "type", "imageUrls", "title", "alnoTia")

    /**
     * This one adapter serves id, description, title and alnoTia.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * How an enum name is turned into TourStatus, and what an unknown name does, is decided by
     * whatever adapter this Moshi instance supplies for the enum.
     */
    private val tourStatusAdapter: JsonAdapter<TourStatus> =
            moshi.adapter(TourStatus::class.java, emptySet(), "status")

    private val tourTypeAdapter: JsonAdapter<TourType> =
            moshi.adapter(TourType::class.java, emptySet(), "type")

    /**
     * Built for the parameterized type List<String>, so each element goes through the string
     * handling of that Moshi instance; an empty JSON array is accepted as an empty list.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(), "imageUrls")

    override fun toString(): String = StringBuilder(31)
        .append("GeneratedJsonAdapter(").append("TourModel").append(')')
        .toString()

    override fun fromJson(reader: JsonReader): TourModel {
        var id: String? = null
        var description: String? = null
        var status: TourStatus? = null
        var type: TourType? = null
        var imageUrls: List<String>? = null
        var title: String? = null
        var alnoTia: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Every known key rejects an explicit JSON null at once via unexpectedNull, while
                // a key that never appears is reported only at construction; a repeated key keeps
                // its last value.
                0 -> id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> description = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("description", "description", reader)
                2 -> {
                    status = tourStatusAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("status", "status", reader)
                }
                3 -> {
                    type = tourTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                }
                4 -> {
                    imageUrls = listOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("imageUrls", "imageUrls", reader)
                }
                5 -> title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)

                6 -> alnoTia = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("alnoTia", "alnoTia", reader)

                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields are checked in constructor order, so when several are missing the error names the
        // first of id, description, status, type, imageUrls, title, alnoTia that is absent.
        return TourModel(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                description = description ?: throw Util.missingProperty("description", "description",
                        reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                imageUrls = imageUrls ?: throw Util.missingProperty("imageUrls", "imageUrls",
                        reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                alnoTia = alnoTia ?: throw Util.missingProperty("alnoTia", "alnoTia",
                        reader)
        )
    }

    /**
     * A null value throws rather than writing JSON null; callers needing that wrap the adapter
     * with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: TourModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("status")
        tourStatusAdapter.toJson(writer, value_.status)
        writer.name("type")
        tourTypeAdapter.toJson(writer, value_.type)
        writer.name("imageUrls")
        listOfStringAdapter.toJson(writer, value_.imageUrls)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("alnoTia")
        stringAdapter.toJson(writer, value_.alnoTia)
        writer.endObject()
    }
}
