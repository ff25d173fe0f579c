/*
 * Reads and writes ResetPasswordRequest as a JSON object with the required string keys "key" and
 * "password", sharing one String adapter for both. fromJson collects both values in any order,
 * ignores unknown keys and builds the request after endObject. toJson writes them in a fixed
 * order: key, then password.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResetPasswordRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ResetPasswordRequest>() {
    /**
     * Index 0 is "key" and index 1 is "password", matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "password")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "key")

    override fun fromJson(reader: JsonReader): ResetPasswordRequest {
        var key: String? = null
        var password: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null fails here; an absent key fails later with missingProperty.
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key",
                            "key", reader)
                }
                1 -> {
                    password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
                            "password", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // key is checked before password, so {} reports key as missing, while {"key":"a"} reports
        // password.
        return ResetPasswordRequest(
                key = key ?: throw Util.missingProperty("key", "key", reader),
                password = password ?: throw Util.missingProperty("password", "password", reader))
    }

    override fun toJson(writer: JsonWriter, value: ResetPasswordRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ResetPasswordRequest" + ")"
    }
}
