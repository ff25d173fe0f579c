/*
 * Results of one tour: its drives' results plus a total score and an average response time, both
 * derived from them at construction. Equality and hashing cover every property, and each
 * DriveResult adds its title to the comparison made by DriveRecord's equals.
 */
package app.tour.model

open class TourResult(
    val tourId: String,
    val tourTitle: String,
    val results: List<DriveResult>
) {

    class DriveResult(
        val driveTitle: String,
        driveId: String,
        score: Int,
        averageResponseTimeMs: Long?
    ) : DriveRecord(driveId, score, averageResponseTimeMs) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DriveResult) return false
            if (!super.equals(other)) return false

            if (driveTitle != other.driveTitle) return false

            return true
        }

        override fun hashCode(): Int {
            return 31 * super.hashCode() + driveTitle.hashCode()
        }
    }


    /**
     * Sum of all drive scores, e.g. scores 3 and 5 give 8; an empty list gives 0.
     */
    val totalScore = results.fold(0, { acc, entry -> acc + entry.score })
    /**
     * Averages only drives that have a time, e.g. 100, null and 200 give 150; with none, average()
     * yields NaN, which becomes null.
     */
    val averageTimeMs = results.mapNotNull { it.averageResponseTimeMs }
        .average()
        .takeIf { it.isNaN().not() }
        ?.toLong()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TourResult) return false

        if (tourId != other.tourId) return false
        if (tourTitle != other.tourTitle) return false
        if (results != other.results) return false
        if (totalScore != other.totalScore) return false
        if (averageTimeMs != other.averageTimeMs) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tourId.hashCode()
        result = 31 * result + tourTitle.hashCode()
        result = 31 * result + results.hashCode()
        result = 31 * result + totalScore
        result = 31 * result + (averageTimeMs?.hashCode() ?: 0)
        return result
    }

}
