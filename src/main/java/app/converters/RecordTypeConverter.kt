/*
 * Maps Side values to upper-case strings and back; input case is ignored, but unknown names throw.
 */
package app.converters

import app.tour.model.Side
import java.util.Locale

class RecordTypeConverter {

    fun toType(typeString: String): Side =
        Side.valueOf(typeString.uppercase(Locale.ROOT))

    fun fromType(type: Side): String =
        type.toString().uppercase(Locale.ROOT)
}
