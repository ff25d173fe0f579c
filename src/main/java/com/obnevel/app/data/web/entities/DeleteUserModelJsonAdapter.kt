/*
 * Reads and writes DeleteUserModel as a JSON object with the capitalized keys UserId and
 * IsDeleted. fromJson records in a bit mask which keys appeared. When both keys appeared it calls
 * the primary constructor. Otherwise it calls Kotlin's defaults constructor, found by reflection,
 * so that absent properties take their declared defaults.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Implementation of an [JsonAdapter] for [DeleteUserModel] as a Moshi adapter.
 */
class DeleteUserModelJsonAdapter(moshi: Moshi) : JsonAdapter<DeleteUserModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("UserId", "IsDeleted")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userId")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isDeleted")

  /**
   * Reflective constructor, looked up on the first read that lacks a property and then reused.
   * Volatile makes a stored value visible to other threads, and a race between threads only
   * repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<DeleteUserModel>? = null

  public override fun fromJson(reader: JsonReader): DeleteUserModel {
    var userId: String? = null
    var isDeleted: Boolean? = null
    // Each cleared bit marks a property that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          userId = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          isDeleted = this.nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bit 0 stands for userId and bit 1 for isDeleted. With both bits cleared, -1 and ~1 and ~2
    // gives -4. For example, if only UserId is present the mask is -2, which takes the defaults
    // path below.
    if (mask0 == -4) {
      return DeleteUserModel(userId, isDeleted)
    }
    // Missing properties fall back to their defaults via the synthetic constructor.
    val localConstructor: Constructor<DeleteUserModel> = this.constructorRef
        ?: DeleteUserModel::class.java.getDeclaredConstructor(String::class.java,
            Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The set bits in the mask tell the constructor which arguments to replace with their
    // defaults, and the trailing null fills the marker parameter.
    return localConstructor.newInstance(userId, isDeleted, mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value: DeleteUserModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("UserId")
    this.nullableStringAdapter.toJson(writer, value.userId)
    writer.name("IsDeleted")
    this.nullableBooleanAdapter.toJson(writer, value.isDeleted)
    writer.endObject()
  }

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("DeleteUserModel").append(')')
  }
}
