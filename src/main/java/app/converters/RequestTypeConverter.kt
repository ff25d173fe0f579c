/*
 * Converts TourType values to upper-case text and back; toType uppercases before valueOf, so
 * stored case does not matter, but unknown names throw.
 */
package app.converters

import app.tour.model.TourInfo
import java.util.Locale

class RequestTypeConverter {

    fun fromType(type: TourInfo.TourType): String =
        type.toString().uppercase(Locale.ROOT)

    fun toType(statusString: String): TourInfo.TourType =
        TourInfo.TourType.valueOf(statusString.uppercase(Locale.ROOT))
}
