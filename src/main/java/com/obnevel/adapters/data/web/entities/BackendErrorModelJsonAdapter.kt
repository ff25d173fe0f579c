/*
 * Converts BackendErrorModel to and from JSON objects with Moshi. fromJson reads each recognised
 * key into a local, matching names by their index in options, then checks that the three required
 * fields were seen and builds the model, setting localMethodName afterwards only if its key
 * appeared. toJson writes all six keys in a fixed order. Three delegate adapters, built once from
 * the Moshi instance, do the per-value work.
 */
package com.obnevel.adapters.data.web.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BackendErrorModelJsonAdapter(moshi: Moshi) : JsonAdapter<BackendErrorModel>() {
    /**
     * Order matters: selectName returns a key's position here, so 0 is status and 5 is
     * localMethodName in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "error", "message",
            "timestamp", "path", "localMethodName")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "status")

    /**
     * One non-null string adapter serves both error and message; the nullable one serves
     * timestamp, path and localMethodName.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "error")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "timestamp")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("BackendErrorModel").append(')')
    }

    override fun fromJson(reader: JsonReader): BackendErrorModel {
        var status: Int? = null
        var error: String? = null
        var message: String? = null
        var timestamp: String? = null
        var path: String? = null
        // Records whether the key appeared at all, so the model's property is touched only when
        // the JSON held it.
        var localMethodName_set = false
        var localMethodName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name not listed in options.
            when (reader.selectName(options)) {
                0 -> {
                    status = intAdapter.fromJson(reader)
                    // A JSON null in a required field fails here at once, before the
                    // missing-property checks.
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                1 -> {
                    error = stringAdapter.fromJson(reader)
                    if (error == null) {
                        throw Util.unexpectedNull("error", "error", reader)
                    }
                }
                2 -> {
                    message = stringAdapter.fromJson(reader)
                    if (message == null) {
                        throw Util.unexpectedNull("message", "message", reader)
                    }
                }
                // Optional fields accept both null and absence, and either leaves them null.
                3 -> timestamp = nullableStringAdapter.fromJson(reader)
                4 -> path = nullableStringAdapter.fromJson(reader)
                5 -> {
                    localMethodName = nullableStringAdapter.fromJson(reader)
                    localMethodName_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, nested objects and arrays included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key never seen ends parsing with an error naming it; for example
        // {"status":500} passes this line and fails on error.
        if (status == null) throw Util.missingProperty("status", "status", reader)
        if (error == null) throw Util.missingProperty("error", "error", reader)
        if (message == null) throw Util.missingProperty("message", "message", reader)

        return BackendErrorModel(
                status = status,
                error = error,
                message = message,
                timestamp = timestamp,
                path = path).also {
            // Assigned after construction because localMethodName is not a constructor parameter.
            if (localMethodName_set)
                it.localMethodName = localMethodName
        }
    }

    override fun toJson(writer: JsonWriter, value: BackendErrorModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.name("error")
        stringAdapter.toJson(writer, value.error)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("timestamp")
        nullableStringAdapter.toJson(writer, value.timestamp)
        writer.name("path")
        nullableStringAdapter.toJson(writer, value.path)
        writer.name("localMethodName")
        // localMethodName is written too, so reading this output back restores it even though
        // equals and hashCode ignore it.
        nullableStringAdapter.toJson(writer, value.localMethodName)
        writer.endObject()
    }
}
