package app.dao

import androidx.room.Dao
import androidx.room.Query
import app.db.VideoDb

@Dao
abstract class SettingDao: BaseDao<VideoDb>() {

    @Query("SELECT * FROM video WHERE drive_id = :key")
    abstract suspend fun findByKey(key: String): VideoDb?

    @Query("DELETE FROM video WHERE id = :key")
    abstract suspend fun delete(key: String)

    /**
     * Deletes the videos of the drive oldKey except the one with id newKey. findByKey matches on
     * drive_id, delete on id.
     */
    @Query("DELETE FROM video WHERE drive_id = :oldKey AND id != :newKey")
    abstract suspend fun rename(oldKey: String, newKey: String)

    /**
     * Keeps only this video for its drive and writes it.
     */
    open suspend fun replaceVideos(video: VideoDb) {
        rename(video.driveId, video.id)
        upsert(video)
    }
}
