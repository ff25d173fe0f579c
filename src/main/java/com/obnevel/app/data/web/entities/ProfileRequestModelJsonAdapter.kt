/*
 * Converts ProfileRequestModel to and from a JSON object with Moshi, using one String adapter for
 * the six text fields and one Boolean adapter for the three flags. fromJson fills nullable locals
 * from keys in any order, skips unknown keys, and builds the model after the closing brace, so
 * each of the nine keys must be present and non-null. toJson emits all nine keys in declaration
 * order and needs a non-null value_.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JSON adapter for ProfileRequestModel.
 */
class ProfileRequestModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProfileRequestModel>() {

    /**
     * Indexes 0 to 8 here are the branch numbers in fromJson, so both lists must stay in the same
     * order.
     */
    private val options = JsonReader.Options.of(
        "firstName", "lastName", "isAppSounds",
        "isFeedbackSounds", "isCriticalItemMarking",
        "countryCode", "countryName", "provinceCode", "provinceName"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "firstName")
    /**
     * javaPrimitiveType yields the primitive boolean type, so this adapter handles plain Boolean
     * values and is shared by all three flags.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isAppSounds")

    /**
     * Example: an object with all nine keys plus "extra":1 parses with the extra pair skipped;
     * leave out "provinceName" and missingProperty throws after the loop; send "lastName":null and
     * unexpectedNull throws inside the loop.
     */
    override fun fromJson(reader: JsonReader): ProfileRequestModel? {
        reader.beginObject()
        var firstName: String? = null
        var lastName: String? = null
        var isAppSounds: Boolean? = null
        var isFeedbackSounds: Boolean? = null
        var isCriticalItemMarking: Boolean? = null
        var countryCode: String? = null
        var countryName: String? = null
        var provinceCode: String? = null
        var provinceName: String? = null
        while (reader.hasNext()) {
            // The when is a statement, so only the listed indexes act; a key sent twice simply
            // overwrites its earlier value.
            when (reader.selectName(options)) {
                0 -> firstName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("firstName", "firstName", reader)
                1 -> lastName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lastName", "lastName", reader)
                2 -> isAppSounds = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isAppSounds", "isAppSounds", reader)
                3 -> isFeedbackSounds = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isFeedbackSounds", "isFeedbackSounds", reader)
                4 -> isCriticalItemMarking = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isCriticalItemMarking", "isCriticalItemMarking", reader)
                5 -> countryCode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("countryCode", "countryCode", reader)
                6 -> countryName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("countryName", "countryName", reader)
                7 -> provinceCode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("provinceCode", "provinceCode", reader)
                8 -> provinceName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("provinceName", "provinceName", reader)
                -1 -> {
                    // Unknown key in the JSON input.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closing the object here, before any checks, leaves the reader positioned past it for the
        // caller.
        reader.endObject()
        // Arguments are evaluated in the order written, so when several keys are absent the first
        // one in this list, starting with firstName, is the one reported.
        return ProfileRequestModel(
            firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
            lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
            isAppSounds = isAppSounds
                ?: throw Util.missingProperty("isAppSounds", "isAppSounds", reader),
            isFeedbackSounds = isFeedbackSounds
                ?: throw Util.missingProperty("isFeedbackSounds", "isFeedbackSounds", reader),
            isCriticalItemMarking = isCriticalItemMarking
                ?: throw Util.missingProperty("isCriticalItemMarking", "isCriticalItemMarking", reader),
            countryCode = countryCode
                ?: throw Util.missingProperty("countryCode", "countryCode", reader),
            countryName = countryName
                ?: throw Util.missingProperty("countryName", "countryName", reader),
            provinceCode = provinceCode
                ?: throw Util.missingProperty("provinceCode", "provinceCode", reader),
            provinceName = provinceName
                ?: throw Util.missingProperty("provinceName", "provinceName", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProfileRequestModel?) {
        // A null value_ is refused rather than written as JSON null; as the message says,
        // nullSafe() wraps the adapter for nullable writes.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstName")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("isAppSounds")
        booleanAdapter.toJson(writer, value_.isAppSounds)
        writer.name("isFeedbackSounds")
        booleanAdapter.toJson(writer, value_.isFeedbackSounds)
        writer.name("isCriticalItemMarking")
        booleanAdapter.toJson(writer, value_.isCriticalItemMarking)
        writer.name("countryCode")
        stringAdapter.toJson(writer, value_.countryCode)
        writer.name("countryName")
        stringAdapter.toJson(writer, value_.countryName)
        writer.name("provinceCode")
        stringAdapter.toJson(writer, value_.provinceCode)
        writer.name("provinceName")
        stringAdapter.toJson(writer, value_.provinceName)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 41 equals the result's length: 21 for "GeneratedJsonAdapter(", 19 for
        // "ProfileRequestModel" and 1 for ")".
        return StringBuilder(41)
            .append("GeneratedJsonAdapter(")
            .append("ProfileRequestModel")
            .append(')')
            .toString()
    }
}
