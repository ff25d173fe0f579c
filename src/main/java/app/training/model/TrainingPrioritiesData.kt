/*
 * Holds a video URL, a thumbnail resource id and a caption text.
 */
package app.training.model

data class TrainingPrioritiesData(
    val videoUrl: String,
    val thumbnailRes: Int,
    val text: String
)
