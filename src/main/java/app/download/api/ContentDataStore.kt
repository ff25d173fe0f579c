package app.download.api

import app.model.video.IntermediateVideo
import app.tour.model.DriveRecord
import app.tour.model.DriveSummary
import app.tour.model.Level
import app.tour.model.Tour

interface ContentDataStore {
    suspend fun getTours(): List<Tour>
    suspend fun saveDriveSummary(user: String, driveSummary: DriveSummary)
    /**
     * getLevelVideo and getDriveRecord can return null, so callers must handle a missing result.
     */
    suspend fun getLevelVideo(level: String): IntermediateVideo?
    suspend fun getLevels(user: String, tour: String): MutableList<Level>
    suspend fun getDriveRecord(user: String, drive: String): DriveRecord?
}
