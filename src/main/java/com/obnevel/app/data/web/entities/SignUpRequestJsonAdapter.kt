/*
 * Converts SignUpRequest to and from a JSON object with eight string fields, all required and
 * non-null. fromJson walks the object once, matching each name against options and storing its
 * value in a local by index, and skips unknown names. Only after the closing brace does it check
 * that every local is set and build the request. toJson writes the eight names in a fixed order
 * through the one shared String adapter, and refuses a null request.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * The order of names in options must stay in step with the index branches in fromJson.
 */
class SignUpRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SignUpRequest>() {
    /**
     * Positions 0 to 7 are the indices matched in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName",
            "email", "password", "countryCode", "countryName", "provinceCode", "provinceName")

    /**
     * One String adapter serves all eight fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "firstName")

    /**
     * A local still null after the loop means its name never appeared. If a name appears twice,
     * the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): SignUpRequest {
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var password: String? = null
        var countryCode: String? = null
        var countryName: String? = null
        var provinceCode: String? = null
        var provinceName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns a name's position in options, or -1 when it isn't there. For
            // {"email":"x","age":3}, email gives 2 and is stored, and age gives -1 and is skipped.
            when (reader.selectName(options)) {
                // A JSON null makes the adapter return null. The elvis then throws the exception
                // Util.unexpectedNull builds from the field name and reader path, and each branch
                // below does the same.
                0 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "firstName", "firstName", reader)
                1 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lastName", "lastName", reader)
                2 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                        "email", reader)
                3 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "password", "password", reader)
                4 -> countryCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "countryCode", "countryCode", reader)
                5 -> countryName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "countryName", "countryName", reader)
                6 -> provinceCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "provinceCode", "provinceCode", reader)
                7 -> provinceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "provinceName", "provinceName", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName leaves the value still pending; skipValue discards it whatever its
                    // type, so the next selectName starts on the following name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in argument order, so the first missing field in that order is reported. An
        // object lacking both email and provinceName fails naming email.
        return SignUpRequest(
                firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
                lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
                email = email ?: throw Util.missingProperty("email", "email", reader),
                password = password ?: throw Util.missingProperty("password", "password", reader),
                countryCode = countryCode ?: throw Util.missingProperty("countryCode", "countryCode",
                        reader),
                countryName = countryName ?: throw Util.missingProperty("countryName", "countryName",
                        reader),
                provinceCode = provinceCode ?: throw Util.missingProperty("provinceCode",
                        "provinceCode", reader),
                provinceName = provinceName ?: throw Util.missingProperty("provinceName",
                        "provinceName", reader)
        )
    }

    /**
     * Output order is always this fixed order, whatever order the fields were read in.
     */
    override fun toJson(writer: JsonWriter, value_: SignUpRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstName")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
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

    /**
     * Capacity 35 is the exact result length: 21 for the prefix, 13 for the name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("SignUpRequest").append(')')
    }
}
