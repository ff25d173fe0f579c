package app.account

import app.tour.model.CritItem
import app.tour.model.ScoreData
import app.tour.model.ScoredDrive
import app.tour.source.TourDataSource
import app.tour.source.TourStore
import datetime.CalendarDate

class FinishDriveInteractor(
    private val userGateway: TourStore,
    private val contentGateway: TourDataSource,
) {
    suspend operator fun invoke(
        id: String,
        startDate: CalendarDate,
        isTimed: Boolean,
        critItems: List<CritItem>,
        scores: Map<String, ScoreData>,
    ): ScoredDrive {
        // The drive is built before the current user is read. If updateTour throws, the caller
        // never receives it.
        val item = ScoredDrive.buildScoredDrive(id, startDate, isTimed, critItems, scores)
        contentGateway.updateTour(
            userId = userGateway.getCurrentUser().user.id,
            tour = item.toDriveSummary(),
        )
        // The same object whose summary was stored is returned.
        return item
    }
}
