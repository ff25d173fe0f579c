package app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.ForeignKey.Companion.CASCADE
import app.model.Labeled as ProvinceIdentifiable
import app.signs.mapping.Labeled
import com.squareup.moshi.JsonClass

/**
 * @property code The two-letter ISO code (e.g. "BE").
 */
@JsonClass(generateAdapter = true)
@Entity(
    tableName = "province",
    primaryKeys = ["code", "country_code"],
    foreignKeys = [ForeignKey(
        entity = CountryDb::class,
        parentColumns = ["code"],
        childColumns = ["country_code"],
        onUpdate = CASCADE,
        onDelete = CASCADE
    )],
)
/**
 * The code together with the country is the primary key, so two countries may each have a
 * province with the same code. Deleting the country deletes its provinces.
 */
data class ProvinceDb(
    val code: String,
    @ColumnInfo(name = "country_code", index = true) val countryCode: String,
    @ColumnInfo(collate = ColumnInfo.UNICODE) override val name: String,
) : ProvinceIdentifiable, Labeled {

    override val key: String get() = code

    override val label: String get() = name

    companion object
}
