package app.tour.model

/**
 * Lists a tour's properties; availability and type use the nested enums.
 */
interface TourInfo {
    val id: String
    val title: String
    val url: String
    val type: TourType
    val availability: Availability
    val description: String
    val tags: List<String>

    enum class Availability {
        AVAILABLE, UPCOMING;
    }

    enum class TourType {
        BASIC, TRAINING;
    }
}
