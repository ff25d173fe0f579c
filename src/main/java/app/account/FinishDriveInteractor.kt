package app.account

import app.tour.model.CritItem
import app.tour.model.ScoreData
import app.tour.model.ScoredDrive
import app.tour.source.TourDataSource
import app.tour.source.TourStore
import org.threeten.bp.ZonedDateTime

class FinishDriveInteractor(
    private val userGateway: TourStore,
    private val contentGateway: TourDataSource,
) {
    suspend operator fun invoke(
        id: String,
        startDate: ZonedDateTime,
        isTimed: Boolean,
        critItems: List<CritItem>,
        scores: Map<String, ScoreData>,
    ): ScoredDrive {
        // The drive is built before the current user is read. If setDriveResult throws, the caller
        // never receives it.
        val item = ScoredDrive.buildScoredDrive(id, startDate, isTimed, critItems, scores)
        contentGateway.setDriveResult(
            userGateway.currentUser.user.id,
            item.toDriveSummary(),
        )
        // The same object whose summary was stored is returned.
        return item
    }
}
