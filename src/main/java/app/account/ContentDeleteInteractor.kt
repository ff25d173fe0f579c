package app.account

import app.tour.source.TourDataSource

class ContentDeleteInteractor(
    private val contentGateway: TourDataSource,
) {
    /**
     * Passes the id straight to deleteTour. Failures propagate to the caller.
     */
    suspend fun deleteContent(id: String) {
        contentGateway.deleteTour(id)
    }
}
