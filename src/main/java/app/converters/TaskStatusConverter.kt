package app.converters

import domain.Task
import java.util.Locale

class TaskStatusConverter {

    fun fromStatus(status: Task.Status): String =
        status.toString().uppercase(Locale.ROOT)

    /**
     * Locale.ROOT avoids locale case rules. valueOf throws on unknown names.
     */
    fun toStatus(statusString: String): Task.Status =
        Task.Status.valueOf(statusString.uppercase(Locale.ROOT))
}
