/*
 * Turns a JSON object into a TokenModel and back using Moshi. fromJson reads fields in any order
 * into nullable locals, matching names through a fixed options table, then checks that the six
 * required fields arrived and builds the model. A bitmask records whether isFirstLogin was
 * present, so that an absent one takes the class default. toJson writes the seven constructor
 * properties in a fixed order, so userId, which TokenModel derives from the access token, never
 * appears in the output.
 */
package com.obnevel.app.data.web.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TokenModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TokenModel>() {
    /**
     * selectName returns the position of a key in this list, so the order here must match the
     * branch numbers in fromJson; keys not listed yield -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accessToken", "accessIssuedAt",
        "accessExpiresIn", "refreshToken", "refreshIssuedAt", "refreshExpiresIn", "isFirstLogin")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "accessToken")

    /**
     * One primitive long adapter serves all four issued-at and expires-in fields.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "accessIssuedAt")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isFirstLogin")

    @Volatile
    private var constructorRef: Constructor<TokenModel>? = null

    override fun toString(): String = StringBuilder(32)
        .append("GeneratedJsonAdapter(").append("TokenModel").append(')')
        .toString()

    override fun fromJson(reader: JsonReader): TokenModel {
        // Every bit starts set, meaning every parameter still wants its default; only bit 6 (0x40,
        // isFirstLogin's parameter index) is ever cleared. With isFirstLogin in the JSON, -1 and
        // 0x40.inv() gives 0xffffffbf.
        var mask0 = -1
        var accessToken: String? = null
        var accessIssuedAt: Long? = null
        var accessExpiresIn: Long? = null
        var refreshToken: String? = null
        var refreshIssuedAt: Long? = null
        var refreshExpiresIn: Long? = null
        // Starts as false, not null, because the reflective constructor below takes a primitive
        // boolean even when the mask tells it to use the default.
        var isFirstLogin: Boolean? = false
        reader.beginObject()
        while (reader.hasNext()) {
            // A key repeated in the JSON overwrites the earlier value, so the last one wins; an
            // explicit JSON null for any known key throws at once instead of falling back.
            when (reader.selectName(options)) {
                0 -> {
                    accessToken = stringAdapter.fromJson(
                            reader) ?: throw Util.unexpectedNull("accessToken",
                            "accessToken", reader)
                }
                1 -> accessIssuedAt = longAdapter.fromJson(
                        reader) ?: throw Util.unexpectedNull("accessIssuedAt",
                        "accessIssuedAt", reader)
                2 -> accessExpiresIn = longAdapter.fromJson(
                        reader) ?: throw Util.unexpectedNull("accessExpiresIn",
                        "accessExpiresIn", reader)
                3 -> {
                    refreshToken = stringAdapter.fromJson(
                            reader) ?: throw Util.unexpectedNull("refreshToken",
                            "refreshToken", reader)
                }
                4 -> refreshIssuedAt = longAdapter.fromJson(
                        reader) ?: throw Util.unexpectedNull("refreshIssuedAt",
                        "refreshIssuedAt", reader)
                5 -> refreshExpiresIn = longAdapter.fromJson(
                        reader) ?: throw Util.unexpectedNull("refreshExpiresIn",
                        "refreshExpiresIn", reader)
                6 -> {
                    isFirstLogin = booleanAdapter.fromJson(
                            reader) ?: throw Util.unexpectedNull("isFirstLogin",
                            "isFirstLogin", reader)
                    // Clear the default-parameter bit for isFirstLogin
                    mask0 = mask0 and 0x40.inv()
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Equality means isFirstLogin was read, so every argument is known and the primary
        // constructor is called directly; missing required fields throw with their name here,
        // after the whole object has been consumed.
        return if (mask0 == 0xffffffbf.toInt()) {
            TokenModel(
                    accessToken = accessToken ?: throw Util.missingProperty("accessToken",
                            "accessToken", reader),
                    accessIssuedAt = accessIssuedAt ?: throw Util.missingProperty("accessIssuedAt",
                            "accessIssuedAt", reader),
                    accessExpiresIn = accessExpiresIn ?: throw Util.missingProperty("accessExpiresIn",
                            "accessExpiresIn", reader),
                    refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken",
                            "refreshToken", reader),
                    refreshIssuedAt = refreshIssuedAt ?: throw Util.missingProperty("refreshIssuedAt",
                            "refreshIssuedAt", reader),
                    refreshExpiresIn = refreshExpiresIn ?: throw Util.missingProperty("refreshExpiresIn",
                            "refreshExpiresIn", reader),
                    isFirstLogin = isFirstLogin!!
            )
        } else {
            // Otherwise the Kotlin constructor that takes an Int mask and a marker is used, which
            // replaces each argument whose mask bit is set with its declared default, here
            // isFirstLogin = false.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TokenModel> = this.constructorRef ?:
                    TokenModel::class.java.getDeclaredConstructor(String::class.java,
                            Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                            String::class.java, Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                    accessToken ?: throw Util.missingProperty("accessToken",
                            "accessToken", reader),
                    accessIssuedAt ?: throw Util.missingProperty("accessIssuedAt",
                            "accessIssuedAt", reader),
                    accessExpiresIn ?: throw Util.missingProperty("accessExpiresIn",
                            "accessExpiresIn", reader),
                    refreshToken ?: throw Util.missingProperty("refreshToken",
                            "refreshToken", reader),
                    refreshIssuedAt ?: throw Util.missingProperty("refreshIssuedAt",
                            "refreshIssuedAt", reader),
                    refreshExpiresIn ?: throw Util.missingProperty("refreshExpiresIn",
                            "refreshExpiresIn", reader),
                    isFirstLogin, // Boolean?
                    mask0, // Int
                    null // DefaultConstructorMarker?
            )
        }
    }

    /**
     * Null input throws instead of writing JSON null; isFirstLogin is always written, even when
     * false.
     */
    override fun toJson(writer: JsonWriter, value_: TokenModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accessToken")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("accessIssuedAt")
        longAdapter.toJson(writer, value_.accessIssuedAt)
        writer.name("accessExpiresIn")
        longAdapter.toJson(writer, value_.accessExpiresIn)
        writer.name("refreshToken")
        stringAdapter.toJson(writer, value_.refreshToken)
        writer.name("refreshIssuedAt")
        longAdapter.toJson(writer, value_.refreshIssuedAt)
        writer.name("refreshExpiresIn")
        longAdapter.toJson(writer, value_.refreshExpiresIn)
        writer.name("isFirstLogin")
        booleanAdapter.toJson(writer, value_.isFirstLogin)
        writer.endObject()
    }
}
