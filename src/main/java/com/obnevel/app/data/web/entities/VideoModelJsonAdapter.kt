/*
 * Converts VideoModel to and from JSON with Moshi, reading the six named fields in any order and
 * writing them in a fixed order. The constructor builds the name options and the delegate adapters
 * once. fromJson collects each field into a nullable local and builds the model only after the
 * object ends, so a JSON null and an absent key fail with different errors. toJson rejects a null
 * model and writes every field through the same delegates.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class VideoModelJsonAdapter : JsonAdapter<VideoModel> {
  private val options: JsonReader.Options
  private val stringAdapter: JsonAdapter<String>
  private val listOfCriticalItemModelAdapter: JsonAdapter<List<CriticalItemModel>>
  private val listOfTurningSignalModelAdapter: JsonAdapter<List<TurningSignalModel>>
  constructor(moshi: Moshi) : super() {
    // selectName returns 0 for "id" through 5 for "driveId", matching the when branches below, so
    // reordering these names means reordering those branches.
    this.options = JsonReader.Options.of("id", "title", "videoUrl", "items", "signals", "driveId")
    // This one String adapter is reused for id, title, videoUrl and driveId; the last argument
    // only labels it for Moshi.
    this.stringAdapter = moshi.adapter(String::class.java, emptySet(), """id""")
    this.listOfCriticalItemModelAdapter = moshi.adapter<List<CriticalItemModel>>(Types.newParameterizedType(List::class.java,
        CriticalItemModel::class.java), emptySet(), """items""")
    this.listOfTurningSignalModelAdapter = moshi.adapter<List<TurningSignalModel>>(Types.newParameterizedType(List::class.java,
        TurningSignalModel::class.java), emptySet(), """signals""")
  }
  override fun fromJson(reader: JsonReader): VideoModel {
    var id_: String? = null
    var title: String? = null
    var videoUrl: String? = null
    var items: List<CriticalItemModel>? = null
    var signals: List<TurningSignalModel>? = null
    var driveId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For {"title":"A","extra":1}, "title" gives index 1 and "extra" gives -1, so it is skipped;
      // a repeated key overwrites the earlier value.
      when (reader.selectName(this.options)) {
        0 -> id_ = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> title = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
            "title", reader)
        2 -> videoUrl = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoUrl",
            "videoUrl", reader)
        3 -> items = this.listOfCriticalItemModelAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("items", "items", reader)
        4 -> signals = this.listOfTurningSignalModelAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("signals", "signals", reader)
        5 -> driveId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("driveId",
            "driveId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, so the first missing field in constructor
    // order is reported here.
    return VideoModel(
        id = id_ ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        videoUrl = videoUrl ?: throw Util.missingProperty("videoUrl", "videoUrl", reader),
        items = items ?: throw Util.missingProperty("items", "items", reader),
        signals = signals ?: throw Util.missingProperty("signals", "signals", reader),
        driveId = driveId ?: throw Util.missingProperty("driveId", "driveId", reader)
    )
  }
  override fun toJson(writer: JsonWriter, videoModel: VideoModel?) {
    // A null model is rejected rather than written as JSON null.
    if (videoModel == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, videoModel.id)
    writer.name("title")
    this.stringAdapter.toJson(writer, videoModel.title)
    writer.name("videoUrl")
    this.stringAdapter.toJson(writer, videoModel.videoUrl)
    writer.name("items")
    this.listOfCriticalItemModelAdapter.toJson(writer, videoModel.items)
    writer.name("signals")
    this.listOfTurningSignalModelAdapter.toJson(writer, videoModel.signals)
    writer.name("driveId")
    this.stringAdapter.toJson(writer, videoModel.driveId)
    writer.endObject()
  }
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("VideoModel").append(')') }
}
