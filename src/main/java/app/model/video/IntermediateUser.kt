/*
 * User data with names, region codes, email and activation flag; icon url may be null.
 */
package app.model.video

data class IntermediateUser(
    val id: String,
    val firstName: String,
    val lastName: String,
    val countryCode: String,
    val provinceCode: String,
    val email: String,
    val iconUrl: String?,
    val isActivated: Boolean
) {
}
