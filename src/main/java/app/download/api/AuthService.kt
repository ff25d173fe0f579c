/*
 * A suspend-based store for tours, levels, drive results and their summaries, and intermediate
 * video and drive data, looked up by user, tour, drive or level id. Single-item lookups return
 * nullable types, so callers must handle a missing record, while list getters return lists.
 * Writes, deletes and clearAll return nothing.
 */
package app.download.api

import app.model.video.IntermediateDrive
import app.model.video.IntermediateLevel
import app.model.video.IntermediateVideo
import app.tour.model.DriveRecord
import app.tour.model.DriveSummary
import app.tour.model.Level
import app.tour.model.TourInfo

interface AuthService {
    suspend fun getTours(): List<TourInfo>
    suspend fun getTour(id: String): TourInfo?
    suspend fun deleteFullDriveResult(userId: String)
    suspend fun saveTours(tours: List<TourInfo>)
    suspend fun addFullDriveResult(userId: String, fullDriveResult: DriveSummary)
    suspend fun getFullDriveResults(userId: String): List<DriveSummary>
    suspend fun saveDriveResult(userId: String, driveResult: DriveRecord)
    suspend fun clearAll()
    suspend fun getDriveResult(userId: String, driveId: String): DriveRecord?
    suspend fun saveIntermediateVideo(intermediateVideo: IntermediateVideo)
    suspend fun getIntermediateVideo(driveId: String): IntermediateVideo?
    suspend fun saveLevels(tourId: String, userId: String, levels: List<Level>)
    /**
     * Takes userId before tourId, the reverse of saveLevels, so a caller passing both ids must
     * follow each signature's own order.
     */
    suspend fun getLevels(userId: String, tourId: String): List<Level>
    suspend fun deleteDriveResult(driveId: String)
    /**
     * The tour of the level with this id, or null when no stored level has it.
     */
    suspend fun getTourOfLevel(id: String): TourInfo?
    suspend fun getIntermediateDrive(id: String): IntermediateDrive?
    suspend fun getLevelByDriveId(driveId: String): IntermediateLevel?
}
