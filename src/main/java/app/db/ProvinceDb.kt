package app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.ForeignKey.Companion.CASCADE
import androidx.room.Index
import androidx.room.PrimaryKey
import app.model.ProvinceIdentifiable
import app.signs.mapping.Labeled
import com.squareup.moshi.JsonClass

/**
 * @property code The two-letter ISO code (e.g. "BE").
 */
@JsonClass(generateAdapter = true)
@Entity(
    tableName = "province",
    indices = [Index(
        name = "provinceName_nc",
        value = ["name", "countryCode"],
        unique = true
    )],
    foreignKeys = [ForeignKey(
        entity = CountryDb::class,
        parentColumns = ["code"],
        childColumns = ["countryCode"],
        onDelete = CASCADE
    )],
)
/**
 * Uniqueness covers the name together with the country, so two countries may each have a province
 * of the same name. The code alone is the primary key. Deleting the country deletes its provinces.
 */
data class ProvinceDb(
    @PrimaryKey val code: String,
    @ColumnInfo(index = true) val countryCode: String,
    override val name: String,
) : ProvinceIdentifiable, Labeled {

    override val key: String get() = code

    override val label: String get() = name

    companion object
}
