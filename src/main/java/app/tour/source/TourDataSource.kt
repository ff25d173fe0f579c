package app.tour.source

import app.tour.model.DriveSummary
import app.tour.model.Level
import app.tour.model.TourInfo
import app.tour.model.TourResult
import app.tour.model.Video

/**
 * Every call but close() suspends and must run in a coroutine. close() can be called from plain
 * teardown code.
 */
interface TourDataSource {
    suspend fun getAllTours(): List<TourInfo>
    /**
     * The nullable result means callers must handle a slug that yields no tour.
     */
    suspend fun getTour(slug: String): TourInfo?
    suspend fun getTourSummary(tourId: String): DriveSummary?
    suspend fun getTourTags(tourId: String): List<Video>
    suspend fun getTourDetails(tourId: String): DriveSummary?
    suspend fun getTourSteps(tourId: String): List<Video>
    suspend fun searchInRegion(query: String, region: String): List<TourResult>
    suspend fun deleteTour(tourId: String)
    suspend fun removeTour(slug: String)
    suspend fun hasTour(slug: String): Boolean
    suspend fun isFavorite(slug: String): Boolean
    suspend fun getFavorites(): List<TourInfo>
    suspend fun clearCache()
    suspend fun searchGuides(query: String, input: String): List<TourResult>
    suspend fun updateTour(slug: String, updates: Level)

    fun close()

}
