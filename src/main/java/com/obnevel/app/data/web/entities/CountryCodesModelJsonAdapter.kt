/*
 * Converts CountryCodesModel to and from JSON with Moshi's streaming API. fromJson puts each key's
 * value into a nullable local and builds the model only after the object closes, so all three keys
 * must appear and none may be JSON null. toJson writes the same three keys in a fixed order, using
 * the same Int and String adapters that fromJson uses.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CountryCodesModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CountryCodesModel>() {
    /**
     * The indexes here (version 0, createdAt 1, url 2) must match the when branches in fromJson,
     * or values land in the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("version", "createdAt", "url")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "version")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "createdAt")

    public override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CountryCodesModel").append(')')
    }

    public override fun fromJson(reader: JsonReader): CountryCodesModel {
        var version: Int? = null
        var createdAt: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options and leaves that name unconsumed. If a
            // key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // An explicit JSON null fails here, before any missing-key check runs.
                0 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
                "version", reader)
                1 -> createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
                "createdAt", reader)
                2 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that was never seen throws through missingProperty. For example,
        // {"version":1,"url":"u"} fails on createdAt.
        return CountryCodesModel(
            version = version ?: throw Util.missingProperty("version", "version", reader),
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: CountryCodesModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        intAdapter.toJson(writer, value_.version)
        writer.name("createdAt")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
