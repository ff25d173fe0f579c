package app.tour.model

/**
 * Represents a limited number of variants of Drive to be used as a counterpart of a certain drive.
 */
sealed class DriveVariant {
    /**
     * Used when a drive has no counterpart drive.
     */
    object NoDrive : DriveVariant()
    data class AnotherDrive(val driveId: String, val isDownloaded: Boolean, val drivesToBeatInLevel : Int) : DriveVariant()
}
