/*
 * Converts DriveModel to and from a JSON object, using one String adapter for all six fields.
 * fromJson matches each key to an options index and stores its value, skipping unknown keys
 * together with their values. After the object closes it builds the model and fails on any field
 * that was absent. toJson writes every field in declaration order.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Implementation of an [JsonAdapter] for [DriveModel] as a Moshi adapter.
 */
class DriveModelJsonAdapter(moshi: Moshi) : JsonAdapter<DriveModel>() {
  /**
   * selectName returns the index of the matching name in this list, so the order here must match
   * branches 0 to 5 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "description",
      "videoId", "imageUrl", "levelId")

  /**
   * Requested once and reused for every field, since all six are non-null String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  public override fun fromJson(reader: JsonReader): DriveModel {
    var id: String? = null
    var title: String? = null
    var description: String? = null
    var videoId: String? = null
    var imageUrl: String? = null
    var levelId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The string adapter can return null for a JSON null, so the elvis turns that into an
        // unexpectedNull error naming the field.
        0 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> title = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
            "title", reader)
        2 -> description = this.stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("description", "description", reader)
        3 -> videoId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoId",
            "videoId", reader)
        4 -> imageUrl = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
            "imageUrl", reader)
        5 -> levelId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("levelId",
            "levelId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unmatched name and its value must be consumed; otherwise the next selectName
          // would meet the value where it expects a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key leaves its local null, so the first missing field, checked in declaration
    // order, throws missingProperty.
    return DriveModel(id ?: throw Util.missingProperty("id", "id", reader), title ?:
        throw Util.missingProperty("title", "title", reader), description ?:
        throw Util.missingProperty("description", "description", reader), videoId ?:
        throw Util.missingProperty("videoId", "videoId", reader), imageUrl ?:
        throw Util.missingProperty("imageUrl", "imageUrl", reader), levelId ?:
        throw Util.missingProperty("levelId", "levelId", reader))
  }

  public override fun toJson(writer: JsonWriter, value: DriveModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value.id)
    writer.name("title")
    this.stringAdapter.toJson(writer, value.title)
    writer.name("description")
    this.stringAdapter.toJson(writer, value.description)
    writer.name("videoId")
    this.stringAdapter.toJson(writer, value.videoId)
    writer.name("imageUrl")
    this.stringAdapter.toJson(writer, value.imageUrl)
    writer.name("levelId")
    this.stringAdapter.toJson(writer, value.levelId)
    writer.endObject()
  }

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("DriveModel").append(')')
  }
}
