/*
 * Converts between a JSON object and DriveResultModel using Moshi. The constructor fetches one
 * child adapter per value type from the given Moshi instance. fromJson walks the object's members
 * in any order, keeps each value in a nullable local, and builds the model only after the object
 * is closed. toJson writes all five members in a fixed order through the same child adapters.
 * Every member is required and non-null in both directions.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DriveResultModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DriveResultModel>() {
  /**
   * selectName returns a name's position in this list, so the when branches in fromJson depend on
   * this order; adding or reordering a name means renumbering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status",
      "points", "avgResponseTime", "userId", "driveId")

  private val statusAdapter: JsonAdapter<DriveResultModel.ResultStatus> =
      moshi.adapter(DriveResultModel.ResultStatus::class.java, emptySet(), "status")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "points")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "avgResponseTime")

  /**
   * This one String adapter decodes and encodes both userId and driveId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  override fun fromJson(reader: JsonReader): DriveResultModel {
    var status: DriveResultModel.ResultStatus? = null
    var points: Int? = null
    var avgResponseTime: Long? = null
    var userId: String? = null
    var driveId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Any name not in options yields -1 and falls to the skip branch. A repeated key overwrites
      // the earlier value, so the last one wins.
      when (reader.selectName(options)) {
        0 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        1 -> points = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("points", "points",
            reader)
        2 -> avgResponseTime = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("avgResponseTime", "avgResponseTime", reader)
        3 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
            "userId", reader)
        4 -> driveId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("driveId",
            "driveId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These checks run only after endObject, so a missing member is reported once the whole object
    // has been read, and the first absent field in parameter order raises the error.
    return DriveResultModel(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        points = points ?: throw Util.missingProperty("points", "points", reader),
        avgResponseTime = avgResponseTime ?: throw Util.missingProperty("avgResponseTime",
            "avgResponseTime", reader),
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
        driveId = driveId ?: throw Util.missingProperty("driveId", "driveId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DriveResultModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    statusAdapter.toJson(writer, value_.status)
    writer.name("points")
    intAdapter.toJson(writer, value_.points)
    writer.name("avgResponseTime")
    longAdapter.toJson(writer, value_.avgResponseTime)
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("driveId")
    stringAdapter.toJson(writer, value_.driveId)
    writer.endObject()
  }

  /**
   * The capacity of 38 is the exact output length: 21 for the prefix, 16 for the class name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("DriveResultModel").append(')')
  }
}
