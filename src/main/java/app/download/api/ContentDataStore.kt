/*
 * A suspend source of tours, levels, videos and drive results. Unlike AuthService, getVideo and
 * getDriveResult return non-null values, and two lookups take a token.
 */
package app.download.api

import app.model.video.IntermediateVideo
import app.tour.model.DriveRecord
import app.tour.model.DriveSummary
import app.tour.model.Level
import app.tour.model.TourInfo

interface ContentDataStore {
    suspend fun getTours(): List<TourInfo>
    suspend fun addFullDriveResult(userId: String, resultSummary: DriveSummary)
    suspend fun getVideo(driveId: String): IntermediateVideo
    suspend fun getLevels(token: String, userId: String): List<Level>
    suspend fun getDriveResult(token: String, driveId: String): DriveRecord
}
