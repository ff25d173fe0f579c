package app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.model.Identifiable
import app.signs.mapping.Labeled
import com.squareup.moshi.JsonClass

/**
 * @property code The two-letter ISO code (e.g. "BE").
 */
@JsonClass(generateAdapter = true)
@Entity(tableName = "country")
/**
 * The ISO code is both primary key and key.
 */
data class CountryDb(
    @PrimaryKey val code: String,
    @ColumnInfo(collate = ColumnInfo.UNICODE) override val name: String,
) : Identifiable, Labeled {

    override val key: String get() = code

    override val label: String get() = name

    companion object
}
