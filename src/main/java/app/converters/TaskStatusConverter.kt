/*
 * Maps DriveState values to upper-case strings and back; toStatus throws IllegalArgumentException
 * for unknown names.
 */
package app.converters

import app.tour.model.Drive
import java.util.Locale

class TaskStatusConverter {

    fun fromStatus(status: Drive.DriveState): String =
        status.toString().uppercase(Locale.ROOT)

    fun toStatus(statusString: String): Drive.DriveState =
        Drive.DriveState.valueOf(statusString.uppercase(Locale.ROOT))
}
