package app.converters

import domain.Category
import java.util.Locale

class CategoryConverter {

    /**
     * Locale.ROOT avoids locale case rules. valueOf throws on unknown names.
     */
    fun toType(typeString: String): Category =
        Category.valueOf(typeString.uppercase(Locale.ROOT))

    fun fromType(type: Category): String =
        type.toString().uppercase(Locale.ROOT)
}
