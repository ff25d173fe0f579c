/*
 * Converts CriticalItemResultModel to and from a JSON object with Moshi. fromJson walks the
 * object's keys once and matches each key against the options table. It reads each value with a
 * per-type adapter that is taken from the Moshi instance when the adapter is built. toJson writes
 * all seven fields in a fixed order using the same adapters. The three non-null fields fail the
 * read if they are null or absent, while the four nullable ones stay null when missing.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Implementation of an [JsonAdapter] for [CriticalItemResultModel] as a Moshi adapter.
 */
class CriticalItemResultModelJsonAdapter(moshi: Moshi) : JsonAdapter<CriticalItemResultModel>() {
  /**
   * The positions in this list are the indices that selectName returns, so the when branches 0 to
   * 6 in fromJson depend on this order; reordering one side alone would put values into the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("itemId", "objectRecognition",
      "orderOfObject", "totalTimeObjectExists", "responseTime", "speedOfDrive",
      "priorityRecognized")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "itemId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "objectRecognition")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "orderOfObject")

  /**
   * Shared by totalTimeObjectExists and speedOfDrive, which are both Double?; javaObjectType asks
   * for java.lang.Double rather than the primitive.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "totalTimeObjectExists")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "responseTime")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "priorityRecognized")

  public override fun fromJson(reader: JsonReader): CriticalItemResultModel {
    var itemId: String? = null
    var objectRecognition: Boolean? = null
    var orderOfObject: Int? = null
    var totalTimeObjectExists: Double? = null
    var responseTime: Long? = null
    var speedOfDrive: Double? = null
    var priorityRecognized: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws unexpectedNull at once, instead of waiting for the
        // missing-property check, because itemId is non-null in the model.
        0 -> itemId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemId",
            "itemId", reader)
        1 -> objectRecognition = this.booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("objectRecognition", "objectRecognition", reader)
        2 -> orderOfObject = this.intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("orderOfObject", "orderOfObject", reader)
        3 -> totalTimeObjectExists = this.nullableDoubleAdapter.fromJson(reader)
        4 -> responseTime = this.nullableLongAdapter.fromJson(reader)
        5 -> speedOfDrive = this.nullableDoubleAdapter.fromJson(reader)
        6 -> priorityRecognized = this.nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys absent from the JSON leave their locals null, so the required three throw
    // missingProperty. For example, {"itemId":"a","objectRecognition":true} fails on
    // orderOfObject, while missing optional fields pass through as null.
    return CriticalItemResultModel(itemId ?: throw Util.missingProperty("itemId", "itemId", reader),
        objectRecognition ?: throw Util.missingProperty("objectRecognition", "objectRecognition",
        reader), orderOfObject ?: throw Util.missingProperty("orderOfObject", "orderOfObject",
        reader), totalTimeObjectExists, responseTime, speedOfDrive, priorityRecognized)
  }

  public override fun toJson(writer: JsonWriter, value: CriticalItemResultModel?) {
    // Null is rejected rather than written as JSON null; a caller that needs null output wraps
    // this adapter with nullSafe(), as the message says.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("itemId")
    this.stringAdapter.toJson(writer, value.itemId)
    writer.name("objectRecognition")
    this.booleanAdapter.toJson(writer, value.objectRecognition)
    writer.name("orderOfObject")
    this.intAdapter.toJson(writer, value.orderOfObject)
    writer.name("totalTimeObjectExists")
    this.nullableDoubleAdapter.toJson(writer, value.totalTimeObjectExists)
    writer.name("responseTime")
    this.nullableLongAdapter.toJson(writer, value.responseTime)
    writer.name("speedOfDrive")
    this.nullableDoubleAdapter.toJson(writer, value.speedOfDrive)
    writer.name("priorityRecognized")
    this.nullableBooleanAdapter.toJson(writer, value.priorityRecognized)
    writer.endObject()
  }

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("CriticalItemResultModel").append(')')
  }
}
