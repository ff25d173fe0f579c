/*
 * Converts UserLevelModel to and from JSON, where level and isUnlocked are required and
 * driveResults may be left out. fromJson records in a bit mask whether driveResults was read. If
 * it was, the ordinary constructor is used. Otherwise, a reflective call to the Kotlin-generated
 * defaults constructor lets the declared empty-list default apply. toJson always writes all three
 * fields.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class UserLevelModelJsonAdapter(moshi: Moshi) : JsonAdapter<UserLevelModel>() {
    @Volatile
    private var constructorRef: Constructor<UserLevelModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("level",
            "isUnlocked",
            "driveResults")
    private val levelModelAdapter: JsonAdapter<LevelModel> = moshi.adapter<LevelModel>(
            LevelModel::class.java, emptySet(), "level")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "isUnlocked")
    private val listOfDriveResultModelAdapter: JsonAdapter<List<DriveResultModel>> =
            moshi.adapter<List<DriveResultModel>>(Types.newParameterizedType(List::class.java,
            DriveResultModel::class.java), emptySet(), "driveResults")

    override fun fromJson(reader: JsonReader): UserLevelModel {
        var level: LevelModel? = null
        var isUnlocked: Boolean? = null
        var driveResults: List<DriveResultModel>? = null
        // Bit 2 is cleared once driveResults has been read
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> level = levelModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "level", "level", reader)
                1 -> isUnlocked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isUnlocked", "isUnlocked", reader)
                2 -> {
                    driveResults = listOfDriveResultModelAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("driveResults", "driveResults", reader)
                    // (1 shl 2).inv() is -5, binary ...11111011, so mask goes from -1 to -5 once
                    // driveResults is read.
                    mask = mask and (1 shl 2).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // mask equals -5 only when bit 2 was cleared, which also guarantees that driveResults
        // holds a non-null list, so the cast below cannot fail.
        if (mask == (1 shl 2).inv()) {
            // Every parameter with a default was present, so the primary constructor is enough
            return UserLevelModel(
                    level = level ?: throw Util.missingProperty("level", "level", reader),
                    isUnlocked = isUnlocked ?: throw Util.missingProperty("isUnlocked", "isUnlocked", reader),
                    driveResults = driveResults as List<DriveResultModel>
            )
        }
        // Otherwise go through the synthetic constructor that fills in the defaults
        val localConstructor: Constructor<UserLevelModel> = constructorRef
                ?: UserLevelModel::class.java.getDeclaredConstructor(LevelModel::class.java,
                        Boolean::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // The arguments follow the constructor's signature: the three values, then mask, then null
        // for the marker parameter. Because bit 2 of mask is still set, the constructor ignores
        // the null driveResults and uses emptyList(), while level and isUnlocked are still checked
        // for presence. For example, with input holding only level and isUnlocked, mask stays -1
        // and driveResults becomes an empty list.
        return localConstructor.newInstance(
                level ?: throw Util.missingProperty("level", "level", reader),
                isUnlocked ?: throw Util.missingProperty("isUnlocked", "isUnlocked", reader),
                driveResults,
                mask,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserLevelModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("level")
        levelModelAdapter.toJson(writer, value_.level)
        writer.name("isUnlocked")
        booleanAdapter.toJson(writer, value_.isUnlocked)
        writer.name("driveResults")
        listOfDriveResultModelAdapter.toJson(writer, value_.driveResults)
        writer.endObject()
    }

    /**
     * The capacity of 36 matches the output length: a 21-character prefix, 14 for the type name
     * and one parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("UserLevelModel").append(')')
    }
}
