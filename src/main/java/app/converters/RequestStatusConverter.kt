package app.converters

import domain.Request
import java.util.Locale

class RequestStatusConverter {

    fun fromStatus(status: Request.Status): String =
        status.toString().uppercase(Locale.ROOT)

    /**
     * Locale.ROOT avoids locale case rules. valueOf throws on unknown names.
     */
    fun toStatus(statusString: String): Request.Status =
        Request.Status.valueOf(statusString.uppercase(Locale.ROOT))
}
