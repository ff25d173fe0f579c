/*
 * Converts ProvinceModel to and from a JSON object with the keys name and shortCode, using the
 * same path of reading into locals and then building the model. name is required and rejects JSON
 * null. shortCode goes through a nullable String adapter, so it may be absent or null.
 */
package com.obnevel.app.data.enitities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProvinceModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProvinceModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "shortCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "shortCode")

  /**
   * The capacity of 35 is the exact length of GeneratedJsonAdapter(ProvinceModel): 21 + 13 + 1
   * characters.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ProvinceModel").append(')') }

  override fun fromJson(reader: JsonReader): ProvinceModel {
    var name: String? = null
    var shortCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        // There is no null check here, so a JSON null and a missing key both leave shortCode null.
        1 -> shortCode = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProvinceModel(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        shortCode = shortCode
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProvinceModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    // The shortCode name is written every time, and a null value is passed to the nullable
    // adapter.
    writer.name("shortCode")
    nullableStringAdapter.toJson(writer, value_.shortCode)
    writer.endObject()
  }
}
