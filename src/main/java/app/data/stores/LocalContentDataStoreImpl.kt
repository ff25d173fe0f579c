/*
 * Maps the tour domain model (tours, levels, drives, drive results and intermediate videos) to and
 * from Room entity rows in AppDatabase, as the AuthService implementation. Reads load rows from
 * several DAOs and join them in memory by id: levels with their drives and per-user statuses,
 * session results with their item stats, and videos with crit items, frames and clips rebuilt into
 * range maps keyed by milliseconds. Writes go the other way, splitting domain objects into entity
 * lists and handing them to database helpers or to a Room transaction. The class keeps no state
 * beyond the database reference.
 */
package app.data.stores

import android.graphics.RectF
import androidx.room.withTransaction
import com.obnevel.app.data.room.AppDatabase
import app.db.ClipDb
import app.db.CritItemDb
import app.db.CritItemStatDb
import app.db.DriveDb
import app.db.DriveSessionDb
import app.db.DriveStatusDb
import app.db.FrameDb
import app.db.LevelDb
import app.db.TourDb
import app.db.VideoDb
import app.download.api.AuthService
import app.model.video.IntermediateDrive
import app.model.video.IntermediateLevel
import app.model.video.IntermediateVideo
import app.tour.model.CritItem
import app.tour.model.Drive
import app.tour.model.DriveRecord
import app.tour.model.DriveSummary
import app.tour.model.ItemStat2
import app.tour.model.Level
import app.tour.model.Side
import app.tour.model.TourInfo
import app.tour.model.pairWithPrevious
import logging.Logger
import java.util.TreeMap
import rangemap.ClosedLongRange
import rangemap.RangeMap
import range.Range.BoundType

class LocalContentDataStoreImpl(
    private val database: AppDatabase
) : AuthService {
    override suspend fun clearAll() {
        database.clearRegionsData()
    }

    override suspend fun getTours(): List<TourInfo> {
        return database.getMediaFileDao().getAll()
    }

    override suspend fun getTour(id: String): TourInfo? {
        return database.getMediaFileDao().findByKey(id)
    }

    override suspend fun getTourOfLevel(id: String): TourInfo? {
        return database.getMediaFileDao().findById(id)
    }

    override suspend fun saveTours(tours: List<TourInfo>) {
        // filterIsInstance keeps only the TourInfo objects that are TourDb instances and silently
        // drops the rest; if none match, an empty list is passed to syncAll.
        return database.getMediaFileDao().syncAll(tours.filterIsInstance<TourDb>())
    }

    override suspend fun getLevels(userId: String, tourId: String): List<Level> {
        // Three reads are joined in memory: the tour's level rows, then the drive rows of those
        // levels, then this user's status for each drive.
        val levels = database.getAnswerDao().findAllByKey(tourId)
        val levelIds = levels.map { it.id }
        val drives = database.getLevelItemDao().findAllByIds(levelIds)
        // Despite its name, the returned map is keyed by level id, and each value is that level's
        // merged drives.
        val driveIdToLevelIds = getLevelIdsToDrivesMap(userId, drives)
        val levelDrives = levels.map { levelDb ->
            val levelId = levelDb.id
            // A level with no drive rows still appears in the result, with an empty drive list.
            val horizontalDrives = driveIdToLevelIds[levelId] ?: emptyList()
            Level(
                id = levelId,
                number = levelDb.number,
                drives = horizontalDrives.pairWithPrevious(),
                isLocked = levelDb.isLocked
            )
        }.sortedBy { it.number }
        return levelDrives
    }

    /**
     * Joins each drive row with its status by drive id and keeps the row order.
     */
    private fun mergeDrives(
        horizontalDriveDbs: List<DriveDb>,
        driveStatusMap: Map<String, DriveStatusDb>
    ) = horizontalDriveDbs.map { horizontalDriveDb ->
        val status = driveStatusMap[horizontalDriveDb.id]
        // A drive with no status row for the user reads as NOTPASSED with score 0 and a null
        // average response time.
        Drive(
            horizontalDriveDb.id,
            horizontalDriveDb.title,
            horizontalDriveDb.description,
            horizontalDriveDb.imageUrl,
            status?.status ?: Drive.DriveState.NOTPASSED,
            status?.score ?: 0,
            status?.averageResponseTimeMs,
            horizontalDriveDb.videoId
        )
    }

    private fun toDriveDb(levelId: String, drive: Drive) = DriveDb(
        drive.id,
        drive.title,
        drive.description,
        drive.imageUrl,
        levelId,
        drive.videoId
    )

    private suspend fun getLevelIdsToDrivesMap(
        userId: String,
        horizontalDriveDbs: List<DriveDb>
    ): Map<String, List<Drive>> {
        val horizontalDriveDbIds = horizontalDriveDbs.map { it.id }
        // associateBy keeps the last row when several statuses share a driveId, so each drive gets
        // at most one status.
        val allHorizontalDriveStatuses =
            database.getVideoTagDao().findAllByPair(horizontalDriveDbIds, userId)
                .associateBy { it.driveId }
        // groupBy keeps the original drive order inside each level, which is the order that
        // getLevels passes on to pairWithPrevious.
        return horizontalDriveDbs.groupBy { it.levelId }.mapValues {
            mergeDrives(it.value, allHorizontalDriveStatuses)
        }
    }

    override suspend fun saveLevels(
        tourId: String,
        userId: String,
        levels: List<Level>
    ) {
        val horizontalLevelDbs = levels.map {
            LevelDb(
                it.id,
                it.number,
                it.isLocked,
                tourId
            )
        }
        // These are the level's drive entries, not DriveDb rows; the Drive inside each entry is
        // read through content.
        val horizontalDriveDbs = levels.flatMap { it.drives }
        val horizontalDrivesDbs =
            levels.flatMap {
                // Each drive row takes its level's id as a foreign key, so a drive listed under
                // two levels produces two rows.
                it.drives.map { horizontalDriveDb ->
                    toDriveDb(
                        it.id,
                        horizontalDriveDb.content
                    )
                }
            }
        val horizontalDriveStatusDbs = horizontalDriveDbs.map {
            val drive = it.content
            // One status row per drive for this user, built from the status, score and timing
            // already on the Drive.
            DriveStatusDb(
                drive.status, drive.score, drive.averageResponseTimeMs,
                userId, drive.id
            )
        }
        // All three lists go to updateLevelData in one call together with the tour id.
        return database.updateLevelData(
            tourId, horizontalLevelDbs, horizontalDrivesDbs,
            horizontalDriveStatusDbs
        )
    }

    override suspend fun getDriveResult(userId: String, driveId: String): DriveRecord? {
        val record = database.getVideoTagDao().findByPair(driveId, userId)
        // Returns null when the user has no status row for this drive.
        return record?.let {
            DriveRecord(
                driveId,
                it.score,
                it.averageResponseTimeMs
            )
        }
    }

    override suspend fun deleteDriveResult(driveId: String) {
        database.getMetadataDao().delete(driveId)
    }

    override suspend fun addFullDriveResult(userId: String, fullDriveResult: DriveSummary) {
        // The session row and its item-stat rows are written in one transaction, so stats are
        // never left without their session.
        database.withTransaction {
            // Save drive result
            val resultDb = DriveSessionDb(
                score = fullDriveResult.score,
                averageResponseTimeMs = fullDriveResult.averageResponseTimeMs,
                startDate = fullDriveResult.startDate,
                wereCritItemsShown = fullDriveResult.active,
                itemsIdentifiedFraction = fullDriveResult.averageSpeed,
                userId = userId,
                driveId = fullDriveResult.driveId
            )
            // The id returned by the insert becomes fullDriveResultId on every stat row, which is
            // how getFullDriveResults regroups them later.
            val fullDriveResultId = database.getSourceDao().insert(resultDb)
            // Save item stats
            val itemStats = fullDriveResult.itemStats.map {
                // Positional order matters: the four measured values land in the columns that
                // getFullDriveResults reads back as score, completed, durationMs and distance, and
                // isRecognised is true. A BasicStat stores false with those columns null.
                when (it) {
                    is ItemStat2.MeasuredStat -> CritItemStatDb(
                        it.id, it.type, true,
                        it.completed, it.durationMs,
                        it.distance, it.score, fullDriveResultId
                    )

                    is ItemStat2.BasicStat -> CritItemStatDb(
                        it.id, it.type, false,
                        null, null, null, null, fullDriveResultId
                    )
                }
            }
            database.getRegionDao().insertAll(itemStats)
        }
    }

    override suspend fun getFullDriveResults(userId: String): List<DriveSummary> {
        val driveResults = database.getSourceDao().findAllByKey(userId)
        // Sessions with a null id are left out of the stat query and end up with an empty
        // itemStats list.
        val itemStats = database.getRegionDao().getByIds(driveResults.mapNotNull { it.id })
        val itemStatsByResultId = itemStats.groupBy { it.fullDriveResultId }
            .mapValues { (_, statsDbList) ->
                statsDbList.map { statsDb ->
                    if (statsDb.isRecognised) {
                        // The !! operators rely on addFullDriveResult having filled all four
                        // columns for recognised rows; if any of them is null, a
                        // NullPointerException is thrown.
                        ItemStat2.MeasuredStat(
                            id = statsDb.itemId,
                            type = statsDb.type,
                            score = statsDb.currentSpeedFactor!!,
                            completed = statsDb.isPriorityRecognised!!,
                            durationMs = statsDb.recognitionDelayMs!!,
                            distance = statsDb.responseTimeFraction!!,
                        )
                    } else {
                        ItemStat2.BasicStat(
                            id = statsDb.itemId,
                            type = statsDb.type
                        )
                    }
                }
            }
        // Field names are mapped back: wereCritItemsShown becomes active, and
        // itemsIdentifiedFraction becomes averageSpeed.
        return driveResults.map { drive ->
            DriveSummary(
                driveId = drive.driveId,
                score = drive.score,
                averageResponseTimeMs = drive.averageResponseTimeMs,
                startDate = drive.startDate,
                active = drive.wereCritItemsShown,
                averageSpeed = drive.itemsIdentifiedFraction,
                itemStats = drive.id?.let { itemStatsByResultId[it] } ?: emptyList()
            )
        }
    }

    override suspend fun deleteFullDriveResult(userId: String) {
        database.getSourceDao().deleteByKey(userId)
    }

    override suspend fun saveDriveResult(userId: String, driveResult: DriveRecord) {
        // The stored state comes from isPassed(), and score and timing are kept as given.
        val status = if (driveResult.isPassed()) Drive.DriveState.PASSED
        else Drive.DriveState.NOTPASSED
        // upsert replaces this user's earlier status for the drive rather than adding a second
        // row.
        database.getVideoTagDao().upsert(
            DriveStatusDb(
                status, driveResult.score, driveResult.averageResponseTimeMs,
                userId, driveResult.driveId
            )
        )
    }

    override suspend fun saveIntermediateVideo(intermediateVideo: IntermediateVideo) {
        val videoDb = VideoDb(
            intermediateVideo.id, intermediateVideo.title, intermediateVideo.url,
            intermediateVideo.driveId
        )
        // Items are gathered from every range of critItemMap, and the ranges themselves are not
        // saved; getCritItems rebuilds them from frame times.
        val critItems = intermediateVideo.critItemMap.values.flatten()
        val critItemDbs = critItems.map { critItem ->
            CritItemDb(
                id = critItem.id, title = critItem.title, videoId = intermediateVideo.id,
                reward = critItem.reward, priority = critItem.priority, type = critItem.type
            )
        }
        // Each frame entry maps a timestamp key to a RectF, stored as four coordinates plus the
        // owning item id.
        val frameDbs = critItems.flatMap { item ->
            item.frames.map {
                FrameDb(
                    null,
                    it.key, it.value.left, it.value.top, it.value.right, it.value.bottom, item.id
                )
            }
        }
        // Each clip keeps a range's start and end together with its Side value.
        val clipDbs = intermediateVideo.turningSignalMap.entries.map {
            ClipDb(
                it.value,
                it.key.start,
                it.key.end,
                intermediateVideo.id
            )
        }
        return database.updateVideoData(videoDb, critItemDbs, frameDbs, clipDbs)
    }

    override suspend fun getIntermediateVideo(driveId: String): IntermediateVideo? {
        val video = database.getMetadataDao().findByKey(driveId)
        // A missing video is logged and returns null instead of a partly built object.
        if(video == null) {
            Logger.d("No video for driveId $driveId")
            return null
        }
        val videoId = video.id
        val critItemMap = getCritItems(videoId)
        val turningSignalMap = getTurningSignals(videoId)
        return IntermediateVideo(videoId, driveId, video.title, video.url, critItemMap, turningSignalMap)
    }

    private suspend fun getCritItems(videoId: String): RangeMap<Long, List<CritItem>> {
        val critItemDbs = database.getVideoDao().findAllByParent(videoId)
        val frames = database.getVideoLinkDao()
            .findAllByIds(critItemDbs.map { it.id })
        // A TreeMap orders each item's frames by timestamp, so firstKey and lastKey below give its
        // earliest and latest frame. If two frames share a timestamp, associate keeps the last
        // one.
        val frameCollects = frames.groupBy { it.critItemId }
            .mapValues { (_, frames) ->
                TreeMap(frames.associate { it.timestampMs to RectF(it.x1, it.y1, it.x2, it.y2) })
            }
        val critItems = critItemDbs.map {
            CritItem(
                id = it.id,
                reward = it.reward,
                title = it.title,
                type = it.type,
                priority = it.priority,
                frames = frameCollects.getValue(it.id)
            )
        }
        val itemsMap = RangeMap<Long, List<CritItem>>()
        // Items sharing the same first and last frame time are stored under one range
        critItems.groupBy { item ->
            val first = item.frames.firstKey()
            val last = item.frames.lastKey()
            ClosedLongRange(first, last, BoundType.CLOSED)
        }.forEach { (range, critItems) ->
            itemsMap.put(range, critItems)
        }
        return itemsMap
    }

    private suspend fun getTurningSignals(videoId: String): RangeMap<Long, Side> {
        val clips = database.getVersionDao().findAllByOwner(videoId)
        return RangeMap<Long, Side>().apply {
            clips.forEach {
                // Each clip becomes a closed range from startMs to endMs, mapped to its Side.
                put(ClosedLongRange(it.startMs, it.endMs, BoundType.CLOSED), it.type)
            }
        }
    }

    override suspend fun getIntermediateDrive(id: String): IntermediateDrive? {
        val horizontalDriveDb = database.getLevelItemDao().findByKey(id)
        // Returns null when no drive row matches the id.
        return horizontalDriveDb?.let {
            IntermediateDrive(
                it.id,
                it.title,
                it.description,
                it.imageUrl,
                it.levelId,
                it.videoId
            )
        }
    }

    override suspend fun getLevelByDriveId(driveId: String): IntermediateLevel? {
        // The level is looked up by drive id, and null means no matching level row.
        val levelDb = database.getAnswerDao().findByKey(driveId)
        return levelDb?.let {
            IntermediateLevel(it.id, it.number, it.isLocked, it.tourId)
        }
    }
}
