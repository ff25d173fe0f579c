package app.account

import app.tour.source.TourDataSource

class ContentDeleteInteractor(
    private val contentGateway: TourDataSource,
) {
    /**
     * Passes the id straight to deleteVideo. Failures propagate to the caller.
     */
    suspend fun deleteContent(id: String) {
        contentGateway.deleteVideo(id)
    }
}
