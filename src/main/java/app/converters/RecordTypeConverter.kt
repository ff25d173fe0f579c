package app.converters

import domain.Record
import java.util.Locale

class RecordTypeConverter {

    /**
     * Locale.ROOT avoids locale case rules. valueOf throws on unknown names.
     */
    fun toType(typeString: String): Record.Type =
        Record.Type.valueOf(typeString.uppercase(Locale.ROOT))

    fun fromType(type: Record.Type): String =
        type.toString().uppercase(Locale.ROOT)
}
