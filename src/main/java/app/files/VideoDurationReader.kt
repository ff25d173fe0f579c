/*
 * Returns a video file's duration in milliseconds.
 */
package app.files

import java.io.File

fun interface VideoDurationReader {
    fun readDurationMillis(file: File): Long
}
