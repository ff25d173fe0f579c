/*
 * Holds a video URL together with a list of info text lines.
 */
package app.training.model

data class TrainingInfo(
    val videoUrl: String,
    val info: List<String>
)
