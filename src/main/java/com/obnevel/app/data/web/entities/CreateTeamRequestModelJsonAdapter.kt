/*
 * Reads and writes CreateTeamRequestModel JSON and keeps the Kotlin defaults of points and
 * avgResponseTime when those keys are absent. fromJson records which defaulted keys arrived in an
 * inverted bit mask. If both arrived, it calls the normal constructor. Otherwise it calls Kotlin's
 * synthetic defaults constructor through reflection and passes the mask, so each absent parameter
 * takes its declared default. name and ownerId have no defaults, so both must be present and
 * non-null in either path.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

public class CreateTeamRequestModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CreateTeamRequestModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "ownerId", "points",
            "avgResponseTime")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "points")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "avgResponseTime")

    @Volatile
    private var constructorRef: Constructor<CreateTeamRequestModel>? = null

    public override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("CreateTeamRequestModel").append(')')
    }

    public override fun fromJson(reader: JsonReader): CreateTeamRequestModel {
        var name: String? = null
        var ownerId: String? = null
        // These initial values are passed along only as placeholders. When a key is absent, its
        // mask bit stays set and the defaults constructor uses the declared default instead.
        var points: Int = 0
        var avgResponseTime: Double = 0.0
        // Every bit starts set, so every parameter counts as absent. Bit N stands for constructor
        // parameter N: points is bit 2, avgResponseTime is bit 3.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                "name", reader)
                1 -> ownerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ownerId",
                "ownerId", reader)
                2 -> {
                    // Reading points clears bit 2 (0x4), which marks it as supplied so its default
                    // is not applied.
                    points = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("points",
                    "points", reader)
                    // $mask is inverted.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // Clears bit 3 (0x8) in the same way for avgResponseTime.
                    avgResponseTime = doubleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("avgResponseTime", "avgResponseTime", reader)
                    // $mask is inverted.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff3 is -1 with bits 2 and 3 cleared, so both defaulted keys were read. If only
        // points is given, mask0 is 0xfffffffb with bit 3 still set. The else branch then runs,
        // and avgResponseTime gets its default of 0.0.
        if (mask0 == 0xfffffff3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CreateTeamRequestModel(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                ownerId = ownerId ?: throw Util.missingProperty("ownerId", "ownerId", reader),
                points = points,
                avgResponseTime = avgResponseTime
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<CreateTeamRequestModel> = this.constructorRef ?:
                CreateTeamRequestModel::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java).also { this.constructorRef = it }
            // The arguments follow the synthetic signature: the four properties, then the mask as
            // an Int, then null for the DefaultConstructorMarker. A missing name or ownerId still
            // throws before the instance is created.
            return localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                ownerId ?: throw Util.missingProperty("ownerId", "ownerId", reader),
                points,
                avgResponseTime,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: CreateTeamRequestModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("ownerId")
        stringAdapter.toJson(writer, value_.ownerId)
        writer.name("points")
        intAdapter.toJson(writer, value_.points)
        writer.name("avgResponseTime")
        doubleAdapter.toJson(writer, value_.avgResponseTime)
        writer.endObject()
    }
}
