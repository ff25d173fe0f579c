/*
 * Implements TourDataSource on top of a local store, a remote store, a download helper and a
 * duration reader. The get methods read the local store only. The refresh methods fetch from
 * remote, save the result locally and then read it back, so callers always receive the locally
 * stored form. Video methods first save remote metadata as an intermediate video, then pair it
 * with the downloaded file. Drive results go to remote first and are kept locally when a
 * ConnectivityException occurs; sendDriveStatistics uploads the kept results later.
 */
package app.content

import com.obnevel.adapters.data.entities.exceptions.NoVideoFileException
import com.obnevel.domain.enitites.exceptions.ConnectivityException
import app.download.api.AuthService
import app.download.api.ContentDataStore
import app.model.video.IntermediateVideo
import app.files.LocalStore
import app.files.VideoDurationReader
import logging.Logger
import app.tour.model.DriveSummary
import app.tour.model.Level
import app.tour.model.TourInfo
import app.tour.model.TourResult
import app.tour.model.Video
import app.tour.source.TourDataSource

class ContentGatewayImpl(
    private val localContentsDataStore: AuthService,
    private val remoteContentDataStore: ContentDataStore,
    private val downloadHelper: LocalStore,
    private val videoHelper: VideoDurationReader,
) : TourDataSource {

    override suspend fun getLevels(query: String, area: String) = localContentsDataStore.getLevels(query, area)

    override suspend fun clearCache() {
        localContentsDataStore.clearAll()
    }

    override suspend fun getTours() = localContentsDataStore.getTours()

    override suspend fun getVideo(id: String): Video? {
        val favDrive = localContentsDataStore.getIntermediateVideo(id)
        return favDrive?.let {
            // Returns null when no intermediate video is stored, but throws when metadata exists
            // without a downloaded file.
            val file = downloadHelper.getDownloadedFile(id)
                ?: throw NoVideoFileException("No downloaded file for video $favDrive")
            val duration = videoHelper.readDurationMillis(file)
            Video(
                it.id,
                it.title,
                it.url,
                file,
                duration,
                it.critItemMap,
                it.turningSignalMap
            )
        }

    }

    override suspend fun getTourContainingDrive(id: String): TourInfo? {
        // look up the drive's level, then the tour that holds it
        val explorationArea = localContentsDataStore.getLevelByDriveId(id)
        return explorationArea?.let { localContentsDataStore.getTourOfLevel(it.id) }
    }

    override suspend fun deleteVideo(videoId: String) {
        val favDrive = localContentsDataStore.getIntermediateDrive(videoId)
        if (favDrive != null) {
            // Nothing happens when no intermediate drive is stored; the drive result is deleted by
            // the stored drive's videoId.
            downloadHelper.deleteDownload(videoId)
            localContentsDataStore.deleteDriveResult(favDrive.videoId)
        }
    }

    /**
     * Reads cached tours and levels only; refreshTourScores fetches both from remote first.
     */
    override suspend fun getTourScores(userId: String) =
        innerGetTourScores(userId, ::getTours, ::getLevels)

    /**
     * Tours are fetched once and levels once per tour, so three tours cost four remote calls.
     */
    override suspend fun refreshTourScores(userId: String) =
        innerGetTourScores(userId, ::refreshTours, ::refreshLevels)


    override suspend fun setDriveResult(
        videoId: String,
        summary: DriveSummary,
    ) {
        try {
            remoteContentDataStore.addFullDriveResult(videoId, summary)
            // The result is read back from remote so the local copy holds what the server stored,
            // not the submitted summary.
            val remoteDriveSummary = remoteContentDataStore.getDriveResult(videoId, summary.driveId)
            localContentsDataStore.saveDriveResult(videoId, remoteDriveSummary)
        } catch (e: ConnectivityException) {
            // This full result is kept locally until sendDriveStatistics uploads and deletes it.
            localContentsDataStore.addFullDriveResult(videoId, summary)
            // when the stored record scores lower than this summary,
            // overwrite for user if best score
            val localSummary = localContentsDataStore.getDriveResult(videoId, summary.driveId)
            // With no stored record the summary is saved as the record; an
            // existing record is replaced only by a strictly higher score.
            if (localSummary == null || localSummary.score < summary.score) {
                // For example, a stored 70 with a new 85 saves the new summary, while a new 70
                // keeps the stored record.
                localContentsDataStore.saveDriveResult(videoId, summary)
            }
        }
    }


    override fun close() {
        // Only the download helper is cleared; cached tours, levels and results stay.
        downloadHelper.clearAll()
    }

    override suspend fun downloadVideo(videoId: String) {
        // Remote metadata is saved before the download starts, and its title and url are passed to
        // the download.
        val resultLive = innerUpdateVideo(videoId)
        downloadHelper.startDownload(videoId, resultLive.title, resultLive.url)
    }

    override suspend fun refreshTours(): List<TourInfo> {
        val tours = remoteContentDataStore.getTours()
        localContentsDataStore.saveTours(tours)
        return localContentsDataStore.getTours()
    }

    override suspend fun sendDriveStatistics(videoId: String): Boolean {
        return try {
            val summaries = localContentsDataStore.getFullDriveResults(videoId)
            summaries.forEach {
                remoteContentDataStore.addFullDriveResult(videoId, it)
            }
            // Stored results are deleted only after every upload returns, so an exception part way
            // leaves all of them stored.
            localContentsDataStore.deleteFullDriveResult(videoId)
            true
        } catch (ce: ConnectivityException) {
            Logger.i(ce)
            // A false return means nothing was deleted locally.
            false
        }
    }


    override suspend fun refreshLevels(query: String, area: String): List<Level> {
        val guides = remoteContentDataStore.getLevels(query, area)
        // saveLevels takes area before query, the reverse of getLevels.
        localContentsDataStore.saveLevels(area, query, guides)
        return localContentsDataStore.getLevels(query, area)
    }

    override suspend fun refreshVideo(videoId: String): Video? {
        // The metadata is saved first so getVideo can find it, which may still throw when no file
        // is downloaded.
        innerUpdateVideo(videoId)
        return getVideo(videoId)
    }

    private suspend fun innerUpdateVideo(videoId: String): IntermediateVideo {
        val resultLive = remoteContentDataStore.getVideo(videoId)
        localContentsDataStore.saveIntermediateVideo(resultLive)
        return resultLive
    }


    override suspend fun isDriveDownloaded(videoId: String) = try {
        // The remote fetch happens first, so a remote failure returns false without checking the
        // download.
        innerUpdateVideo(videoId)
        downloadHelper.isDownloaded(videoId)
    } catch (ex: Exception) {
        Logger.i(ex)
        false
    }

    // collects each tour's drives with a positive score; tours without any are left out
    private suspend fun innerGetTourScores(
        userId: String,
        loadTours: suspend () -> List<TourInfo>,
        loadLevels: suspend (userId: String, tourId: String) -> List<Level>,
    ): List<TourResult> {
        val tours = loadTours()
        // The userId is passed as the level query and the tour id as the area, matching the
        // (query, area) order of getLevels and refreshLevels.
        val regionScores = tours.map { tour ->
            val lvContentItems = loadLevels(userId, tour.id).flatMap { level ->
                level.drives
            }.map { (it.content) }
                .filter { lockedContent ->
                    lockedContent.score > 0
                }.map { lockedVideo ->
                    TourResult.DriveResult(
                        lockedVideo.title,
                        lockedVideo.id,
                        lockedVideo.score,
                        lockedVideo.averageResponseTimeMs,
                    )
                }
            // For example, a tour whose drives score 0 and 40 yields one DriveResult, and a tour
            // with only zero scores yields none.
            tour to lvContentItems
        }.toMap()


        // Tours are filtered after the map is built, so the output keeps the map's iteration
        // order.
        return regionScores
            .filter { it.value.isNotEmpty() }
            .map { (tour, lockedContentList) ->
                TourResult(
                    tour.id,
                    tour.title,
                    lockedContentList
                )
            }
    }
}
