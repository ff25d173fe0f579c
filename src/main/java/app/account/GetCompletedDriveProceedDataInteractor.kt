package app.account

import logging.Logger
import app.tour.model.DriveVariant
import app.tour.source.TourDataSource
import app.tour.source.TourStore
import com.obnevel.domain.enitites.exceptions.ConnectivityException
import java.util.LinkedList

class GetCompletedDriveProceedDataInteractor constructor(
    private val userGateway: TourStore,
    private val contentGateway: TourDataSource,
) {

    suspend operator fun invoke(driveId: String): DriveVariant {
        val slug = userGateway.currentUser.user.id
        val tour = contentGateway.getTourContainingDrive(driveId)!!
        // The refresh runs before getLevels so the levels read here reflect it. A failed
        // refresh only logs, and the levels already held are used.
        updateLevels(slug, tour.id)
        val levels = contentGateway.getLevels(slug, tour.id)
            .filter { it.drives.isNotEmpty() }
        // Levels with no drives are filtered out first. This throws if no remaining level contains
        // driveId.
        val level = levels.first { level -> level.drives.any { it.content.id == driveId } }
        val isLastDriveInLevel = level.drives.lastOrNull()?.content?.id == driveId
        val isLevelPassed = level.isPassed()
        // The last level is the highest number among non-empty levels, not the last list entry.
        val isLastLevel = levels.maxOf { it.number } == level.number
        when {
            isLastDriveInLevel && isLevelPassed && isLastLevel -> {
                return DriveVariant.NoDrive
            }
            isLastDriveInLevel && isLevelPassed -> {
                // Requires a non-empty level numbered exactly one higher; first throws otherwise.
                val newLevel = levels.first { it.number == level.number + 1 }
                val newLevelFirstDriveId = newLevel.drives.first().content.id
                val isPassed = isLevelCompleted(newLevelFirstDriveId)
                return DriveVariant.AnotherDrive(
                    newLevelFirstDriveId,
                    isPassed,
                    0,
                )
            }
            else -> {
                // Drives [a, b, c] with driveId b rotate to [c, a], so first is the next drive,
                // wrapping to the start. If the level holds only this drive, the rotation is empty
                // and the same drive is returned.
                val rotatedList = level.drives.rotateFromMatch { it.content.id == driveId }!!
                val nextDriveId = rotatedList.firstOrNull()?.content?.id ?: driveId
                return DriveVariant.AnotherDrive(
                    driveId = nextDriveId,
                    isDownloaded = isLevelCompleted(nextDriveId),
                    drivesToBeatInLevel = level.driveCount
                )
            }
        }
    }

    private suspend fun updateLevels(
        slug: String,
        driveId: String,
    ) {
        // Only ConnectivityException is swallowed; any other failure propagates out of invoke.
        try {
            contentGateway.refreshLevels(slug, driveId)
        } catch (e: ConnectivityException) {
            Logger.e(e, "Cant't update the levels")
        }
    }

    private suspend fun isLevelCompleted(newLevelFirstDriveId: String) =
        contentGateway.isDriveDownloaded(newLevelFirstDriveId)

    // Items after the first match followed by the items before it; null when nothing matches.
    private fun <T> List<T>.rotateFromMatch(predicate: (T) -> Boolean): LinkedList<T>? {
        val matchedIndex = indexOfFirst(predicate)
        if (matchedIndex > -1) {
            if (matchedIndex == this.lastIndex) {
                return LinkedList(this.subList(0, matchedIndex))
            }
            val subList = LinkedList<T>(this.subList(matchedIndex + 1, this.size))
            if (matchedIndex != 0) {
                subList.addAll(this.subList(0, matchedIndex))
            }
            return subList
        }
        return null
    }
}
