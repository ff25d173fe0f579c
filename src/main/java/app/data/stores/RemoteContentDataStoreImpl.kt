/*
 * Converts backend API responses into the app's models for levels, tours, drive videos and drive
 * results, and turns a finished drive summary into the request posted back to the backend. Each
 * public method runs its API call and mapping inside the error helper, labelled with its own
 * operation name. Enum conversions go through the lookup tables in the companion object. Video
 * markup is turned into range maps keyed by closed time intervals on the video, one for critical
 * items and one for turn signals.
 */
package app.data.stores

import android.graphics.RectF
import app.data.web.BackendErrorHelper
import app.db.TourDb
import app.download.api.ContentDataStore
import app.model.video.IntermediateVideo
import app.signs.mapping.BiHashMap
import app.tour.model.CritItem
import app.tour.model.Drive
import app.tour.model.DriveRecord
import app.tour.model.DriveSummary
import app.tour.model.ItemStat2
import app.tour.model.Level
import app.tour.model.Side
import app.tour.model.TourInfo
import app.tour.model.pairWithPrevious
import com.obnevel.app.data.web.entities.CriticalItemModel
import com.obnevel.app.data.web.entities.CriticalItemResultModel
import com.obnevel.app.data.web.entities.DriveResultModel
import com.obnevel.app.data.web.entities.FullDriveResultModel
import com.obnevel.app.data.web.entities.MarkupModel
import com.obnevel.app.data.web.entities.TourModel
import com.obnevel.app.data.web.entities.TurningSignalModel
import network.ObneVelApi
import org.threeten.bp.format.DateTimeFormatter
import range.Range
import rangemap.ClosedLongRange
import rangemap.RangeMap
import java.util.Comparator
import java.util.TreeMap

class RemoteContentDataStoreImpl(
    private val apiReference: ObneVelApi,
    private val errorHelper: BackendErrorHelper
) : ContentDataStore {

    /**
     * Each level keeps one result per drive: the one with the most points. For example, results of
     * 40 and 70 points for one drive give 70. A drive with no result becomes NOTPASSED with 0
     * points and no response time. The level's locked flag is the inverse of isUnlocked.
     */
    override suspend fun getLevels(token: String, userId: String) = errorHelper.wrapBackendErrors("getLevels") {
        val remoteLevels = apiReference.getUserLevels(token, userId)
        remoteLevels.map {
            val level = it.level
            val driveResults = it.driveResults
                .groupBy { result -> result.driveId }
                .mapValues { entry -> entry.value.maxBy { dr -> dr.points }!! }
            Level(
                level.id, level.number,
                level.drives.map { drive ->
                    Drive(
                        drive.id, drive.title, drive.description,
                        drive.imageUrl,
                        driveResults[drive.id]?.status?.let { driveResultStatuses[it] }
                            ?: Drive.DriveState.NOTPASSED,
                        driveResults[drive.id]?.points ?: 0,
                        driveResults[drive.id]?.avgResponseTime?.takeIf { value -> value >= 0L },
                        drive.videoId
                    )
                }.pairWithPrevious(),
                !it.isUnlocked
            )
        }
    }

    /**
     * Converts each remote tour, mapping its status and type through the companion tables.
     */
    override suspend fun getTours() = errorHelper.wrapBackendErrors("getTours") {
        val remoteTours = apiReference.getTours()
        remoteTours.map {
            TourDb(it.id, it.title, it.description, tourStatuses.getValue(it.status), tourTypes.getValue(it.type), it.imageUrls, it.alnoTia)
        }
    }

    override suspend fun getVideo(driveId: String) = errorHelper.wrapBackendErrors("getVideo") {
        val remoteVideo = apiReference.getDriveVideos(driveId)
        val remoteCriticalItems = remoteVideo.items
        val remoteTurningSignals = remoteVideo.signals
        val criticalItemsMap = RangeMap<Long, List<CritItem>>()
        // Each item's markup becomes a sorted map from video moment to its box, built from x1, y1,
        // x2, y2. If two markups share a moment, associateBy keeps the later one.
        val criticalItems = remoteCriticalItems.map { ci ->
            CritItem(
                ci.id,
                ci.points,
                ci.title,
                criticalItemTypes.getValue(ci.type),
                criticalPriorities.getValue(ci.priority),
                TreeMap(
                    ci.markup.associateBy { it.momentOnVideo }
                        .mapValues { (_, value) -> RectF(value.x1, value.y1, value.x2, value.y2) }
                        .toSortedMap()
                )
            )
        }
        // Items are grouped by the span from their first to their last marked moment, so items
        // with the same span share one list. Each item needs at least one markup entry, because
        // firstKey fails on an empty map.
        val criticalItemsGrouped = criticalItems.groupBy {
            ClosedLongRange(it.frames.firstKey(), it.frames.lastKey(), Range.BoundType.CLOSED)
        }
        criticalItemsGrouped.forEach { (t, u) -> criticalItemsMap.put(t, u) }
        val turningSignalsMap = RangeMap<Long, Side>()
        remoteTurningSignals.forEach {
            // Sorting by moment makes first and last the earliest and latest frames. For example,
            // moments 300, 100 and 200 give the range 100..300. A signal with no markup fails at
            // first().
            val sortedFrames = it.markup.sortedWith(MarkupComparator())
            val start = sortedFrames.first().momentOnVideo
            val end = sortedFrames.last().momentOnVideo
            turningSignalsMap.put(ClosedLongRange(start, end, Range.BoundType.CLOSED), turningSides.getValue(it.type))
        }
        // The video's own id and the requested driveId are both kept in the result.
        IntermediateVideo(remoteVideo.id, driveId, remoteVideo.title, remoteVideo.videoUrl, criticalItemsMap, turningSignalsMap)
    }

    /**
     * Fetches the user's stored result for one drive and maps it through mapDriveResult.
     */
    override suspend fun getDriveResult(token: String, driveId: String): DriveRecord = errorHelper.wrapBackendErrors("getDriveResult") {
        mapDriveResult(apiReference.getDriveResult(token, driveId))
    }

    /**
     * Builds the full result model from the summary, then posts it for this user and drive.
     */
    override suspend fun addFullDriveResult(userId: String, resultSummary: DriveSummary) = errorHelper.wrapBackendErrors("addFullDriveResult") {
        val driveId = resultSummary.driveId
        val fullResultModel = mapFullDriveResult(userId, resultSummary)
        apiReference.postDriveResult(userId, driveId, fullResultModel)
    }

    // A negative response time means that none was measured
    private fun mapDriveResult(result: DriveResultModel) =
        DriveRecord(result.driveId, result.points, result.avgResponseTime.takeIf { it >= 0L })

    /**
     * Builds the request body. Passed or not passed comes from resultSummary.isPassed(), and the
     * score and timing values are copied across.
     */
    private fun mapFullDriveResult(userId: String, resultSummary: DriveSummary): FullDriveResultModel {
        val driveId = resultSummary.driveId
        val driveResult = DriveResultModel(
            if (resultSummary.isPassed()) DriveResultModel.ResultStatus.PASSED else DriveResultModel.ResultStatus.NOTPASSED,
            resultSummary.score,
            resultSummary.averageResponseTimeMs ?: -1L,
            userId, driveId
        )
        // index is the stat's position in itemStats. Measured stats send their metrics with the
        // flag true. Basic stats send the flag false and null metrics.
        val critItemResults = resultSummary.itemStats.mapIndexed { index, it ->
            when (it) {
                is ItemStat2.MeasuredStat -> it.run { CriticalItemResultModel(id, true, index, distance, durationMs, score, completed) }
                is ItemStat2.BasicStat -> it.run { CriticalItemResultModel(id, false, index, null, null, null, null) }
            }
        }
        // ISO_OFFSET_DATE_TIME needs an offset in startDate, or formatting fails.
        val driveStartTime = DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(resultSummary.startDate)
        val result1 = FullDriveResultModel(
            driveResult, driveStartTime,
            resultSummary.averageSpeed, resultSummary.active, critItemResults
        )
        return result1
    }

    /**
     * Orders markup by momentOnVideo, in ascending order.
     */
    private class MarkupComparator : Comparator<MarkupModel> {
        override fun compare(lhs: MarkupModel, rhs: MarkupModel) =
            compareValues(lhs.momentOnVideo, rhs.momentOnVideo)
    }

    companion object {
        /**
         * High priority maps to 1 and standard priority maps to 0.
         */
        private val criticalPriorities = BiHashMap(
            mapOf(
                CriticalItemModel.Priority.HIGH to 1,
                CriticalItemModel.Priority.STANDARD to 0
            )
        )

        private val criticalItemTypes = BiHashMap(
            mapOf(
                CriticalItemModel.ItemType.STOP_SIGNS to CritItem.CritType.STOP_SIGNS,
                CriticalItemModel.ItemType.TRAFFIC_LIGHTS to CritItem.CritType.TRAFFIC_LIGHTS,
                CriticalItemModel.ItemType.YIELD_SIGNS to CritItem.CritType.YIELD_SIGNS,
                CriticalItemModel.ItemType.REGULATORY_SIGNS to CritItem.CritType.REGULATORY_SIGNS,
                CriticalItemModel.ItemType.PEDESTRIANS_AND_BICYCLISTS to CritItem.CritType.PEDESTRIANS_AND_BICYCLISTS,
                CriticalItemModel.ItemType.BRAKE_LIGHTS_AND_TURN_SIGNALS to CritItem.CritType.BRAKE_LIGHTS_AND_TURN_SIGNALS,
                CriticalItemModel.ItemType.PAVEMENT_MARKINGS to CritItem.CritType.PAVEMENT_MARKINGS,
                CriticalItemModel.ItemType.VEHICLES to CritItem.CritType.VEHICLES,
                CriticalItemModel.ItemType.WARNING_AND_CAUTIONARY_SIGNS to CritItem.CritType.WARNING_AND_CAUTIONARY_SIGNS,
                CriticalItemModel.ItemType.CONSTRUCTION_SIGNS to CritItem.CritType.CONSTRUCTION_SIGNS,
                CriticalItemModel.ItemType.OBJECTS_IN_ROAD to CritItem.CritType.OBJECTS_IN_ROAD
            )
        )

        /**
         * Used with a nullable lookup in getLevels, which falls back to NOTPASSED when there is no
         * match.
         */
        private val driveResultStatuses = BiHashMap(
            mapOf(
                DriveResultModel.ResultStatus.PASSED to Drive.DriveState.PASSED,
                DriveResultModel.ResultStatus.NOTPASSED to Drive.DriveState.NOTPASSED
            )
        )

        private val tourStatuses = BiHashMap(
            mapOf(
                TourModel.TourStatus.AVAILABLE to TourInfo.Availability.AVAILABLE,
                TourModel.TourStatus.UPCOMING to TourInfo.Availability.UPCOMING
            )
        )

        private val tourTypes = BiHashMap(
            mapOf(
                TourModel.TourType.BASIC to TourInfo.TourType.BASIC,
                TourModel.TourType.TRAINING to TourInfo.TourType.TRAINING
            )
        )

        private val turningSides = BiHashMap(
            mapOf(
                TurningSignalModel.TurnDirection.LEFT to Side.LEFT,
                TurningSignalModel.TurnDirection.RIGHT to Side.RIGHT
            )
        )
    }
}
