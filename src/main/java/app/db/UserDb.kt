/*
 * Holds one user's stored fields; points default to 0 and avgResponseTimeMs to -1 when not
 * supplied.
 */
package app.db

data class UserDb(
    val id: String,
    val firstName: String,
    val lastName: String,
    val countryCode: String,
    val provinceCode: String,
    val email: String,
    val iconUrl: String?,
    val isActivated: Boolean,
    val points: Int = 0,
    val avgResponseTimeMs: Long = -1L
) {
    companion object
}
