package com.obnevel.app.data.web.entities

import android.util.Base64
import app.model2.UserSummary
import com.squareup.moshi.JsonClass

/**
 * Every field except isFirstLogin must be present in JSON; isFirstLogin falls back to false when
 * absent.
 */
@JsonClass(generateAdapter = true)
data class TokenModel(
    override val accessToken: String,
    val accessIssuedAt: Long,
    val accessExpiresIn: Long,
    override val refreshToken: String,
    val refreshIssuedAt: Long,
    val refreshExpiresIn: Long,
    override val isFirstLogin: Boolean = false
) : UserSummary {
    // Reads the "sub" claim from the payload (second dot-separated part) of the access token
    override val userId: String
        get() = TOKEN_PART_REGEX.find(accessToken)!!.next()!!.value
            .let { part -> Base64.decode(part, Base64.URL_SAFE) }
            .let { String(it, Charsets.UTF_8) }
            .let(SUB_REGEX::find)!!.groupValues[1]

    companion object {
        /**
         * Matches each run of non-dot characters followed by a dot. For "a.b.c" it yields "a" then
         * "b"; a token with fewer than two dots makes userId throw at the !!.
         */
        private val TOKEN_PART_REGEX = Regex("([^.]+)(?=\\.)")
        /**
         * Captures only a quoted string value; an absent or non-string "sub" makes userId throw.
         */
        private val SUB_REGEX = Regex("\"sub\"\\s*:\\s*\"([^\"]*)\"")
    }
}
