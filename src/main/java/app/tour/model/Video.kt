/*
 * Playable video with its local file, its length and two range maps keyed by Long, one holding
 * critical items and one holding turning signal sides. Equality, hashing and toString cover all
 * seven properties, so two videos match only when their maps match too.
 */
package app.tour.model

import java.io.File
import rangemap.RangeMap

class Video(
    val id: String,
    val title: String,
    val url: String,
    val file: File,
    val lengthMs: Long,
    val critItemMap: RangeMap<Long, List<CritItem>>,
    val turningSignalMap: RangeMap<Long, Side>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Video) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (url != other.url) return false
        if (file != other.file) return false
        if (lengthMs != other.lengthMs) return false
        if (critItemMap != other.critItemMap) return false
        if (turningSignalMap != other.turningSignalMap) return false

        return true
    }

    /**
     * Folds the same fields that equals compares with the usual 31 multiplier, so equal videos get
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + file.hashCode()
        result = 31 * result + lengthMs.hashCode()
        result = 31 * result + critItemMap.hashCode()
        result = 31 * result + turningSignalMap.hashCode()
        return result
    }

    override fun toString(): String {
        return "Video(id=$id, title=$title, url=$url, file=$file, lengthMs=$lengthMs, critItemMap=$critItemMap, turningSignalMap=$turningSignalMap)"
    }
}
