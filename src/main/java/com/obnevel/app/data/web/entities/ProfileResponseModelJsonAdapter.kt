/*
 * Reads and writes ProfileResponseModel as a JSON object with Moshi. fromJson walks the object
 * once, matches each key against the options table and stores its value in a local slot. It builds
 * the model only after endObject, so it can tell a key that was absent from one that carried null.
 * toJson writes the same eleven keys in a fixed order through the three delegate adapters created
 * in the constructor. iconUrl is the only value that may be null when reading, and the only one
 * written through the nullable adapter.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProfileResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileResponseModel>() {
    /**
     * The order of these keys fixes the index that selectName returns, so it must stay in step
     * with the when branches in fromJson: "id" is 0 and "provinceCode" is 10.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "firstName",
            "lastName", "email", "iconUrl", "isAppSounds", "isFeedbackSounds",
            "isCriticalItemMarking", "isActivated", "countryCode", "provinceCode")

    /**
     * Shared by every required string key, for both reading and writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * Used only for iconUrl, where null is a legal value and passes through unchanged.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "iconUrl")

    /**
     * Looked up with the primitive boolean type and shared by the four flag keys.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isAppSounds")

    /**
     * Each slot starts as null and stays null if its key never appears, which is how the final
     * constructor call detects missing keys; a repeated key simply overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): ProfileResponseModel {
        var id: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var iconUrl: String? = null
        var isAppSounds: Boolean? = null
        var isFeedbackSounds: Boolean? = null
        var isCriticalItemMarking: Boolean? = null
        var isActivated: Boolean? = null
        var countryCode: String? = null
        var provinceCode: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present with a JSON null fails here with unexpectedNull. This
                    // is a separate error from the missingProperty error raised after the loop for
                    // a key that is absent.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
                            "firstName", reader)
                }
                2 -> {
                    lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
                            "lastName", reader)
                }
                3 -> {
                    email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                            "email", reader)
                }
                4 -> {
                    // No null check here: an explicit null and an absent iconUrl both end as null.
                    iconUrl = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    isAppSounds = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAppSounds",
                            "isAppSounds", reader)
                }
                6 -> {
                    isFeedbackSounds = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFeedbackSounds",
                            "isFeedbackSounds", reader)
                }
                7 -> {
                    isCriticalItemMarking = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCriticalItemMarking",
                            "isCriticalItemMarking", reader)
                }
                8 -> {
                    isActivated = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isActivated",
                            "isActivated", reader)
                }
                9 -> {
                    countryCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryCode",
                            "countryCode", reader)
                }
                10 -> {
                    provinceCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("provinceCode",
                            "provinceCode", reader)
                }
                -1 -> {
                    // Keys not in options give -1. Both the name and the value are consumed, so
                    // the reader stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are evaluated in order, so the first absent required key is the one reported.
        // For {} that is id; for an object holding only id, firstName, lastName and email, it is
        // isAppSounds.
        return ProfileResponseModel(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
                lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
                email = email ?: throw Util.missingProperty("email", "email", reader),
                iconUrl = iconUrl,
                isAppSounds = isAppSounds ?: throw Util.missingProperty("isAppSounds", "isAppSounds", reader),
                isFeedbackSounds = isFeedbackSounds ?: throw Util.missingProperty("isFeedbackSounds", "isFeedbackSounds", reader),
                isCriticalItemMarking = isCriticalItemMarking ?: throw Util.missingProperty("isCriticalItemMarking", "isCriticalItemMarking", reader),
                isActivated = isActivated ?: throw Util.missingProperty("isActivated", "isActivated", reader),
                countryCode = countryCode ?: throw Util.missingProperty("countryCode", "countryCode", reader),
                provinceCode = provinceCode ?: throw Util.missingProperty("provinceCode", "provinceCode", reader))
    }

    /**
     * The model must not be null; a caller that wants to write null must use the nullSafe()
     * wrapper named in the message.
     */
    override fun toJson(writer: JsonWriter, value: ProfileResponseModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All eleven keys are written on every call, in the same order as options.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("iconUrl")
        nullableStringAdapter.toJson(writer, value.iconUrl)
        writer.name("isAppSounds")
        booleanAdapter.toJson(writer, value.isAppSounds)
        writer.name("isFeedbackSounds")
        booleanAdapter.toJson(writer, value.isFeedbackSounds)
        writer.name("isCriticalItemMarking")
        booleanAdapter.toJson(writer, value.isCriticalItemMarking)
        writer.name("isActivated")
        booleanAdapter.toJson(writer, value.isActivated)
        writer.name("countryCode")
        stringAdapter.toJson(writer, value.countryCode)
        writer.name("provinceCode")
        stringAdapter.toJson(writer, value.provinceCode)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ProfileResponseModel" + ")"
    }
}
