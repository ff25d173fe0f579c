/*
 * Delivers the current user's levels for a tour to a caller-supplied callback, using the user's id
 * to query the content source.
 */
package app.account

import app.tour.model.Level
import app.tour.source.TourDataSource
import app.tour.source.TourStore

class GetLevelsInteractor(
    private val contentGateway: TourDataSource,
    private val userGateway: TourStore,
) {
    suspend operator fun invoke(
        tourId: String,
        action: suspend (List<Level>) -> Unit,
    ) {
        val slug = userGateway.currentUser.user.id
        var levels: List<Level> = contentGateway.getLevels(slug, tourId)
        // action runs twice: first with the getLevels result, then with the refreshLevels
        // result.
        action(levels)
        // Statistics are sent before the refresh. If sending or refreshing throws, action has
        // already run once with the stored levels, but it does not run a second time.
        contentGateway.sendDriveStatistics(slug)
        levels = contentGateway.refreshLevels(slug, tourId)
        action(levels)
    }
}
