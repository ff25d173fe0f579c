package app.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import app.model.Identifiable
import app.signs.mapping.Labeled
import com.squareup.moshi.JsonClass

/**
 * @property code The two-letter ISO code (e.g. "BE").
 */
@JsonClass(generateAdapter = true)
@Entity(
    tableName = "country",
    indices = [Index(name = "countryName_nc", value = ["name"], unique = true)]
)
/**
 * The ISO code is both primary key and key; the unique name index also rejects two countries
 * sharing a name.
 */
data class CountryDb(
    @PrimaryKey val code: String,
    override val name: String,
) : Identifiable, Labeled {

    override val key: String get() = code

    override val label: String get() = name

    companion object
}
