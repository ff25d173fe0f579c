/*
 * Reads and writes PushTokenModel as a JSON object with the keys "id" and "pushToken", both
 * nullable. fromJson records which keys it saw in a bitmask. It then picks either the plain
 * constructor or Kotlin's default-argument constructor, which it looks up once by reflection and
 * caches. toJson always writes both keys.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PushTokenModelJsonAdapter(moshi: Moshi) : JsonAdapter<PushTokenModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "pushToken")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<PushTokenModel>? = null

    override fun fromJson(reader: JsonReader): PushTokenModel {
        var id: String? = null
        var pushToken: String? = null

        reader.beginObject()
        // All bits start set. Reading key 0 clears bit 0 and reading key 1 clears bit 1, so a bit
        // that is still set marks a parameter that should take its default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    pushToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means both bits are cleared, so every parameter was read and a direct call is enough.
        // With only "id" present, mask0 is -2 and the reflective path fills pushToken from its
        // default.
        return if (mask0 == -4) {
            PushTokenModel(
                    id = id,
                    pushToken = pushToken)
        } else {
            val localConstructor = this.constructorRef ?:
                PushTokenModel::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)!!.also {
                    this.constructorRef = it
                }
            localConstructor.newInstance(
                    id,
                    pushToken,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PushTokenModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("pushToken")
        nullableStringAdapter.toJson(writer, value.pushToken)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "PushTokenModel" + ")"
    }
}
