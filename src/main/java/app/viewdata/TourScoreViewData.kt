package app.viewdata

import app.tour.model.TourResult

class TourScoreViewData(
    tourId: String,
    tourTitle: String,
    results: List<TourResult.DriveResult>,
    var highlighted: Boolean
) : TourResult(tourId, tourTitle, results) {

    /**
     * Copies an existing score with highlighting off; its drives become the results.
     */
    constructor(tourScore: TourResult) : this(
        tourScore.tourId,
        tourScore.tourTitle,
        tourScore.results,
        false
    )

    /**
     * Equality requires the other object to be a TourScoreViewData too, so it never equals a plain
     * TourResult; highlighted also counts.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TourScoreViewData) return false
        if (!super.equals(other)) return false

        if (highlighted != other.highlighted) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + highlighted.hashCode()
        return result
    }
}
