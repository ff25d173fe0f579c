package app.download.api

import app.model.video.IntermediateDrive
import app.model.video.IntermediateLevel
import app.model.video.IntermediateVideo
import app.tour.model.DriveRecord
import app.tour.model.DriveSummary
import app.tour.model.Level
import app.tour.model.Tour

/**
 * Every member suspends, so callers must run inside a coroutine or another suspend function.
 */
interface AuthService {
    suspend fun getTours(): List<Tour>
    suspend fun getTour(tourName:String): Tour?
    suspend fun removeUser(driver: String)
    suspend fun saveTours(tours: List<Tour>)
    suspend fun saveDriveSummary(user: String, info: DriveSummary)
    suspend fun getDriveSummaries(user: String): List<DriveSummary>
    suspend fun saveDriveRecord(user: String, drive: DriveRecord)
    suspend fun signOut()
    suspend fun getDriveRecord(user: String, driveName: String): DriveRecord?
    suspend fun saveVideo(video: IntermediateVideo)
    suspend fun getVideo(name: String): IntermediateVideo?
    suspend fun saveLevels(user: String, tourName: String, levels: MutableList<Level>)
    suspend fun getLevels(user: String, tourName: String): MutableList<Level>
    suspend fun deleteTour(tourName: String)
    /**
     * Unlike getTour, this returns a non-null Tour, so there is no null case for callers to check.
     */
    suspend fun getTourInfo(tourId: String): Tour
    suspend fun getDrive(key: String): IntermediateDrive?
    suspend fun getLevel(levelId: String): IntermediateLevel?
}
