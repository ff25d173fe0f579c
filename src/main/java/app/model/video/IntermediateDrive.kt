/*
 * Immutable value with text fields, an image url, and level and video ids.
 */
package app.model.video

data class IntermediateDrive(
    val id: String,
    val title: String,
    val description: String,
    val imageUrl: String,
    val levelId: String,
    val videoId: String
) {
}
