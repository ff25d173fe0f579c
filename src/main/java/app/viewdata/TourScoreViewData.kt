package app.viewdata

import app.tour.model.TourScore

class TourScoreViewData(
    tourId: String,
    tourTitle: String,
    results: List<TourScore.TourResult>,
    var highlighted: Boolean
) : TourScore(tourId, tourTitle, results) {

    /**
     * Copies an existing score with highlighting off; its drives become the results.
     */
    constructor(tourScore: TourScore) : this(
        tourScore.tourId,
        tourScore.tourTitle,
        tourScore.drives,
        false
    )

    /**
     * Equality requires the other object to be a TourScoreViewData too, so it never equals a plain
     * TourScore; highlighted also counts.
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
