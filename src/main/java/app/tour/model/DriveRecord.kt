/*
 * Stores a drive's id, score and average response time, and decides passing from the score alone.
 */
package app.tour.model

import java.io.Serializable

/**
 * Represents meta data of a certain drive.
 */
open class DriveRecord(val driveId: String, val score: Int, val averageResponseTimeMs : Long?):Passable, Serializable{
    /**
     * The pass mark is 500 inclusive: 499 fails and 500 passes.
     */
    override fun isPassed(): Boolean{
        return score >= 500
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DriveRecord) return false
        if (driveId != other.driveId) return false
        if (score != other.score) return false
        if (averageResponseTimeMs != other.averageResponseTimeMs) return false
        return true
    }

    /**
     * Hashes the same three fields equals compares, so equal records hash alike; a null response
     * time contributes 0.
     */
    override fun hashCode(): Int {
        var result = driveId.hashCode()
        result = 31 * result + score
        result = 31 * result + (averageResponseTimeMs?.hashCode() ?: 0)
        return result
    }
}
