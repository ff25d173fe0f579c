/*
 * Declares the suspend contract for tour data: tours, videos, levels and per-user scores, each
 * with a get and a refresh variant, plus video download and delete, drive statistics and drive
 * results.
 */
package app.tour.source

import app.tour.model.DriveSummary
import app.tour.model.Level
import app.tour.model.TourInfo
import app.tour.model.TourResult
import app.tour.model.Video

interface TourDataSource {
    suspend fun getTours(): List<TourInfo>
    /**
     * The nullable result means callers must handle a drive that yields no tour.
     */
    suspend fun getTourContainingDrive(id: String): TourInfo?
    suspend fun refreshVideo(videoId: String): Video?
    suspend fun refreshTourScores(userId: String): List<TourResult>
    suspend fun getVideo(id: String): Video?
    suspend fun getTourScores(userId: String): List<TourResult>
    /**
     * Levels take the same query and area pair in both getLevels and refreshLevels.
     */
    suspend fun refreshLevels(query: String, area: String): List<Level>
    suspend fun deleteVideo(videoId: String)
    suspend fun downloadVideo(videoId: String)
    suspend fun isDriveDownloaded(videoId: String): Boolean
    suspend fun sendDriveStatistics(videoId: String): Boolean
    suspend fun refreshTours(): List<TourInfo>
    suspend fun clearCache()
    suspend fun getLevels(query: String, area: String): List<Level>
    suspend fun setDriveResult(videoId: String, summary: DriveSummary)

    /**
     * close is the only member that does not suspend, so it can be called outside a coroutine.
     */
    fun close()

}
