package app.account

import app.tour.model.TourInfo
import app.tour.source.TourDataSource
import app.tour.source.TourStore

class GetToursInteractor(
    /**
     * Gateway for user-related operations.
     */
    private val userGateway: TourStore,
    /**
     * Data gateway for content-related queries.
     */
    private val contentGateway: TourDataSource,
) {

    suspend operator fun invoke(
        action: suspend (List<TourInfo>) -> Unit,
    ) {
        var drives = contentGateway.getTours()
        // action receives the stored tours first, then the refreshed ones. A failure after the first call still
        // leaves that first list delivered.
        action(drives)
        val slug = userGateway.currentUser.user.id
        contentGateway.sendDriveStatistics(slug)
        drives = contentGateway.refreshTours()
        action(drives)
    }
}
