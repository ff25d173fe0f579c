/*
 * Maps CritType values to upper-case strings and back; toType throws IllegalArgumentException for
 * text naming no constant.
 */
package app.converters

import app.tour.model.CritItem
import java.util.Locale

class CategoryConverter {

    fun toType(typeString: String): CritItem.CritType =
        CritItem.CritType.valueOf(typeString.uppercase(Locale.ROOT))

    fun fromType(type: CritItem.CritType): String =
        type.toString().uppercase(Locale.ROOT)
}
