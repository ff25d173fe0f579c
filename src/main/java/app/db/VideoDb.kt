/*
 * Holds one stored video's id, title, url and driveId as plain values.
 */
package app.db

data class VideoDb(
    val id: String,
    val title: String,
    val url: String,
    val driveId: String
) {
    companion object
}
