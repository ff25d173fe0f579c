/*
 * Reads and writes FullDriveResultModel as a JSON object through Moshi, nesting other adapters for
 * its compound members. driveResult goes to whatever adapter Moshi supplies for DriveResultModel,
 * and items goes to a List adapter built from a parameterized type, so decoding recurses into
 * those structures before this loop continues. Values are gathered in nullable locals as members
 * arrive in any order, and the model is built after the object ends. toJson emits the five members
 * in declaration order.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FullDriveResultModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FullDriveResultModel>() {
  /**
   * The index of each name here is the branch number used in fromJson, so the two must change
   * together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("driveResult", "startDate",
      "percentageOfObjectsRecognizedPerDrive", "criticalItemMarking", "items")

  private val driveResultModelAdapter: JsonAdapter<DriveResultModel> =
      moshi.adapter(DriveResultModel::class.java, emptySet(), "driveResult")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "startDate")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "percentageOfObjectsRecognizedPerDrive")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "criticalItemMarking")

  /**
   * Types.newParameterizedType builds the List<CriticalItemResultModel> type at runtime, because a
   * plain class literal cannot carry the element type; Moshi uses it to decode each array entry as
   * a CriticalItemResultModel.
   */
  private val listOfCriticalItemResultModelAdapter:
      JsonAdapter<List<CriticalItemResultModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      CriticalItemResultModel::class.java), emptySet(), "items")

  override fun fromJson(reader: JsonReader): FullDriveResultModel {
    var driveResult: DriveResultModel? = null
    var startDate: String? = null
    var percentageOfObjectsRecognizedPerDrive: Double? = null
    var criticalItemMarking: Boolean? = null
    var items: List<CriticalItemResultModel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Names not in options give -1 and are skipped along with their whole value, nested objects
      // included. A key seen twice keeps its last value.
      when (reader.selectName(options)) {
        0 -> driveResult = driveResultModelAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("driveResult", "driveResult", reader)
        1 -> startDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate",
            "startDate", reader)
        // An explicit JSON null throws at once instead of being stored, so the read fails even if
        // a later duplicate key would have supplied a value.
        2 -> percentageOfObjectsRecognizedPerDrive = doubleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("percentageOfObjectsRecognizedPerDrive",
            "percentageOfObjectsRecognizedPerDrive", reader)
        3 -> criticalItemMarking = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("criticalItemMarking", "criticalItemMarking", reader)
        4 -> items = listOfCriticalItemResultModelAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("items", "items", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A member that never appeared leaves its local null, and the first such member in parameter
    // order throws a missing-property error. An empty items array is accepted as an empty list.
    return FullDriveResultModel(
        driveResult = driveResult ?: throw Util.missingProperty("driveResult", "driveResult",
            reader),
        startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
        percentageOfObjectsRecognizedPerDrive =
            percentageOfObjectsRecognizedPerDrive ?: throw
            Util.missingProperty("percentageOfObjectsRecognizedPerDrive",
            "percentageOfObjectsRecognizedPerDrive", reader),
        criticalItemMarking = criticalItemMarking ?: throw
            Util.missingProperty("criticalItemMarking", "criticalItemMarking", reader),
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FullDriveResultModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("driveResult")
    driveResultModelAdapter.toJson(writer, value_.driveResult)
    writer.name("startDate")
    stringAdapter.toJson(writer, value_.startDate)
    writer.name("percentageOfObjectsRecognizedPerDrive")
    doubleAdapter.toJson(writer, value_.percentageOfObjectsRecognizedPerDrive)
    writer.name("criticalItemMarking")
    booleanAdapter.toJson(writer, value_.criticalItemMarking)
    writer.name("items")
    listOfCriticalItemResultModelAdapter.toJson(writer, value_.items)
    writer.endObject()
  }

  /**
   * 21 prefix characters, 20 for the class name and 1 for ')' give the capacity of 42.
   */
  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("FullDriveResultModel").append(')')
  }
}
