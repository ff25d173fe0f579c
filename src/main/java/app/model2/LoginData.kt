/*
 * Pairs a loaded profile with a flag marking first login.
 */
package app.model2

data class LoginData(
        val profile: Profile,
        val isFirstLogin: Boolean
)
