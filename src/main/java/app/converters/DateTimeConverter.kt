/*
 * Turns ZonedDateTime values into ISO zoned text and back; toDateTime throws
 * DateTimeParseException when the text does not fit that format.
 */
package app.converters

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

class DateTimeConverter {

    private val formatter = DateTimeFormatter.ISO_ZONED_DATE_TIME

    fun fromDateTime(dateTime: ZonedDateTime): String = dateTime.format(formatter)

    fun toDateTime(dateTimeString: String): ZonedDateTime = ZonedDateTime.from(formatter.parse(dateTimeString))
}
