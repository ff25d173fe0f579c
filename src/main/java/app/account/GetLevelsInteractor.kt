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
        val slug = userGateway.getCurrentUser().profile.lastName
        var levels: List<Level> = contentGateway.searchGuides(slug, tourId)
        // action runs twice: first with the searchGuides result, then with the searchInRegion
        // result.
        action(levels)
        contentGateway.isFavorite(slug)
        levels = contentGateway.searchInRegion(slug, tourId)
        action(levels)
    }
}
