/*
 * A Room database that exposes fourteen DAOs and two update methods. Each update method runs
 * several DAO writes inside one withTransaction block, so an exception in any step rolls back the
 * earlier steps. The two clear methods each make a single DAO call without a transaction.
 */
package com.obnevel.app.data.room

import androidx.room.RoomDatabase
import androidx.room.withTransaction
import app.dao.AccountDao
import app.dao.CategoryDao
import app.dao.DownloadDao
import app.dao.FolderDao
import app.dao.LabelDao
import app.dao.LinkDao
import app.dao.MediaFileDao
import app.dao.NoteDao
import app.dao.PlaylistDao
import app.dao.ProfileDao
import app.dao.SettingDao
import app.dao.ShareDao
import app.dao.SubtitleDao
import app.dao.TagDao
import app.db.ClipDb
import app.db.CritItemDb
import app.db.DriveDb
import app.db.DriveStatusDb
import app.db.FrameDb
import app.db.LevelDb
import app.db.VideoDb

abstract class AppDatabase : RoomDatabase() {
    abstract fun getLevelDao(): CategoryDao
    abstract fun getVideoDao(): PlaylistDao
    abstract fun getSourceDao(): DownloadDao
    abstract fun getVideoLinkDao(): SubtitleDao
    abstract fun getRegionDao(): LinkDao
    abstract fun getLevelItemDao(): TagDao
    abstract fun getAnswerDao(): ShareDao
    abstract fun getVideoTagDao(): NoteDao
    abstract fun getUserDao(): LabelDao
    abstract fun getSettingsDao(): ProfileDao

    abstract fun getVersionDao(): FolderDao

    abstract fun getProgressDao(): AccountDao

    abstract fun getMetadataDao(): SettingDao

    abstract fun getMediaFileDao(): MediaFileDao


    suspend fun updateLevelData(
        languageRegionId: String,
        levels: List<LevelDb>,
        levelItems: List<DriveDb>,
        levelItemAnswers: List<DriveStatusDb>,
    ) {
        withTransaction {
            // replaceIn receives the ids of the incoming levels before upsertAll writes them, so
            // both calls work from the same id list.
            getAnswerDao().replaceIn(levels.map { it.id }, languageRegionId)
            getAnswerDao().upsertAll(levels)

            // replaceIn runs once per level, and each call gets the full levelItems id list. For
            // example, two levels and five items give two calls with five ids each. An empty
            // levels list skips this step, but upsertAll below still runs.
            levels.forEach { level ->
                getLevelItemDao().replaceIn(
                    ids = levelItems.map { it.id },
                    levelId = level.id
                )
            }
            getLevelItemDao().upsertAll(levelItems)

            getVideoTagDao().upsertAll(levelItemAnswers)
        }
    }

    suspend fun updateVideoData(
        video: VideoDb,
        criticalItems: List<CritItemDb>,
        files: List<FrameDb>,
        parts: List<ClipDb>
    ) {
        withTransaction {
            // rename runs with the video's driveId and id before the video row is upserted.
            getMetadataDao().rename(video.driveId, video.id)

            getMetadataDao().upsert(video)

            getVideoDao().moveAll(criticalItems.map { it.id }, video.id)
            getVideoDao().upsertAll(criticalItems)

            getVideoLinkDao().upsertAll(files)

            // deleteById runs before insertAll inside the same transaction, so a failure in
            // insertAll also undoes the deletion.
            getVersionDao().deleteById(video.id)
            getVersionDao().insertAll(parts)
        }
    }

    suspend fun clearVideoData() {
        getProgressDao().clear()
    }

    suspend fun clearRegionsData() {
        getMediaFileDao().clear()
    }

    companion object
}
