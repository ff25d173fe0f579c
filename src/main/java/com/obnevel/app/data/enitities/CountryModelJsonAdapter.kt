/*
 * Converts CountryModel to and from a JSON object with the keys countryName, countryShortCode and
 * regions. Both string fields share one String adapter, and regions is read through a
 * List<ProvinceModel> adapter taken from the same Moshi instance. Reading stores each field in a
 * nullable local and builds the model only after the whole object has been read.
 */
package com.obnevel.app.data.enitities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CountryModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CountryModel>() {
  /**
   * The order of these names sets the indexes that selectName returns in fromJson: 0 is
   * countryName, 1 is countryShortCode and 2 is regions.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("countryName", "countryShortCode",
      "regions")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "countryName")

  private val listOfProvinceModelAdapter: JsonAdapter<List<ProvinceModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProvinceModel::class.java),
      emptySet(), "regions")

  /**
   * The capacity of 34 is the exact length of GeneratedJsonAdapter(CountryModel): 21 + 12 + 1
   * characters.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("CountryModel").append(')') }

  override fun fromJson(reader: JsonReader): CountryModel {
    var countryName: String? = null
    var countryShortCode: String? = null
    var regions: List<ProvinceModel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last one wins. A key that is present
      // with a JSON null value fails at once.
      when (reader.selectName(options)) {
        0 -> countryName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryName",
            "countryName", reader)
        1 -> countryShortCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryShortCode", "countryShortCode", reader)
        2 -> regions = listOfProvinceModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("regions",
            "regions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appears in the object leaves its local null, and that fails here, after
    // endObject.
    return CountryModel(
        countryName = countryName ?: throw Util.missingProperty("countryName", "countryName",
            reader),
        countryShortCode = countryShortCode ?: throw Util.missingProperty("countryShortCode",
            "countryShortCode", reader),
        regions = regions ?: throw Util.missingProperty("regions", "regions", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CountryModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("countryName")
    stringAdapter.toJson(writer, value_.countryName)
    writer.name("countryShortCode")
    stringAdapter.toJson(writer, value_.countryShortCode)
    writer.name("regions")
    listOfProvinceModelAdapter.toJson(writer, value_.regions)
    writer.endObject()
  }
}
