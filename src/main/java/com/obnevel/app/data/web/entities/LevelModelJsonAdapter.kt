/*
 * Maps a LevelModel to and from a JSON object with Moshi. Child adapters for String, Int and
 * List<DriveModel> are obtained once, at construction. fromJson collects the four members in any
 * order into nullable locals and builds the model after the object closes; toJson writes them back
 * in declaration order. All four members are required and must not be JSON null.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LevelModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LevelModel>() {
  /**
   * selectName returns the index into this list, so the when branches in fromJson rely on this
   * exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "number", "drives", "tourId")

  /**
   * Shared by id and tourId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "number")

  /**
   * The List type is put together with Types.newParameterizedType so that each array element is
   * decoded by Moshi's DriveModel adapter.
   */
  private val listOfDriveModelAdapter: JsonAdapter<List<DriveModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DriveModel::class.java),
      emptySet(), "drives")

  override fun fromJson(reader: JsonReader): LevelModel {
    var id: String? = null
    var number: Int? = null
    var drives: List<DriveModel>? = null
    var tourId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> number = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "number",
            reader)
        2 -> drives = listOfDriveModelAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("drives", "drives", reader)
        3 -> tourId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tourId",
            "tourId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing members are detected only here, after the whole object has been read; the first
    // absent one in parameter order is the one reported.
    return LevelModel(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        number = number ?: throw Util.missingProperty("number", "number", reader),
        drives = drives ?: throw Util.missingProperty("drives", "drives", reader),
        tourId = tourId ?: throw Util.missingProperty("tourId", "tourId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LevelModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("number")
    intAdapter.toJson(writer, value_.number)
    writer.name("drives")
    listOfDriveModelAdapter.toJson(writer, value_.drives)
    writer.name("tourId")
    stringAdapter.toJson(writer, value_.tourId)
    writer.endObject()
  }

  /**
   * 21 prefix characters, 10 for LevelModel and 1 for the closing parenthesis make 32.
   */
  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("LevelModel").append(')')
  }
}
