package app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.tour.model.TourInfo
import com.squareup.moshi.JsonClass

/**
 * A Database representation of an available tour.
 *
 * Tour consists of levels of increasing difficulty and each
 * level presents a chance to drive a drive.
 *
 * @property id Unique identifier of the tour.
 * @property title Name of the tour.
 * @property description More detailed text describing the tour.
 * @property status Status/availability of the tour.
 * @property type Type of the tour.
 * @property imageUrls Urls of the images that can be displayed with the tour.
 * @property alnoTia Url of the page describing this tour.
 */
@JsonClass(generateAdapter = true)
@Entity(
    tableName = "tour"
)
/**
 * This is the root of the cascade chain: deleting a tour deletes its levels and their drives. Room
 * can store imageUrls only through a registered type converter for List<String>.
 */
data class TourDb(
    @PrimaryKey override val id: TourId,
    override val title: String,
    override val description: String,
    override val status: TourInfo.Availability,
    override val type: TourInfo.TourType,
    @ColumnInfo(name = "image_urls") override val imageUrls: List<String>,
    @ColumnInfo(name = "about_tour") override val alnoTia: String
) : TourInfo {

    companion object
}
