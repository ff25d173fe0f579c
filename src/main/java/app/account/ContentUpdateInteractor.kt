package app.account

import app.tour.source.TourDataSource

class ContentUpdateInteractor(
    private val contentGateway: TourDataSource,
) {
    /**
     * Passes the id straight to downloadVideo. Failures propagate to the caller.
     */
    suspend fun updateContent(id: String) {
        contentGateway.downloadVideo(id)
    }
}
