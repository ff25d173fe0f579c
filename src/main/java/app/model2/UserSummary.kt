/*
 * Contract for session data: both tokens, user id and a first-login flag.
 */
package app.model2

interface UserSummary {

    val refreshToken: String

    val isFirstLogin: Boolean

    val userId: String

    val accessToken: String
}
