/*
 * Read-only description of a tour: id, texts, availability, basic or training type and image URLs.
 */
package app.tour.model

interface TourInfo {
    val id: String
    val title: String
    val description: String
    val status: Availability
    val type: TourType
    val imageUrls: List<String>
    val alnoTia: String

    enum class Availability {
        AVAILABLE, UPCOMING;
    }

    enum class TourType {
        BASIC, TRAINING;
    }
}
