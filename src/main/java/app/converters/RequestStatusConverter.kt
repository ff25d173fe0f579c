/*
 * Converts Availability values to upper-case text and back, uppercasing with Locale.ROOT so the
 * device language cannot change the letters.
 */
package app.converters

import app.tour.model.TourInfo
import java.util.Locale

class RequestStatusConverter {

    fun fromStatus(status: TourInfo.Availability): String =
        status.toString().uppercase(Locale.ROOT)

    fun toStatus(statusString: String): TourInfo.Availability =
        TourInfo.Availability.valueOf(statusString.uppercase(Locale.ROOT))
}
