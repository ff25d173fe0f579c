package app.cache2

import org.threeten.bp.format.DateTimeFormatter

/** The formatter for moments in a drive's video (minutes and seconds, as on the seek bar thumb). */
object TimeFormatterProvider {
    val timestampFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("mm:ss")
}
