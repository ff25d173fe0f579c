package app.converters

import domain.Request
import java.util.Locale

class RequestTypeConverter {

    fun fromType(type: Request.Type): String =
        type.toString().uppercase(Locale.ROOT)

    /**
     * Locale.ROOT avoids locale case rules. valueOf throws on unknown names.
     */
    fun toType(statusString: String): Request.Type =
        Request.Type.valueOf(statusString.uppercase(Locale.ROOT))
}
