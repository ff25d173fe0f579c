/*
 * Builds the app's Room database lazily and supplies the migrations from schema version 1 to 2 and
 * from 2 to 3. Migration1To2 rebuilds crit_item, frame and t_signal so they carry foreign keys
 * with cascading deletes, and copies video into a fresh table that is then renamed. To do this it
 * parks rows in temporary tables, drops the old tables and indexes, creates the new tables, copies
 * the rows back and recreates the indexes. Migration2To3 adds a nullable column to crit_item_stat
 * and fills it for recognised rows. Each migration runs its statements in one transaction, logs
 * any failure and rethrows it.
 */
package app.data.database

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.obnevel.app.data.room.AppDatabase
import logging.Logger

/**
 * Holds the Context only to build the database on first use, and each provider instance builds its
 * own database object.
 */
class AppDatabaseProvider(context: Context) {

    /**
     * Built on the first read of this property and reused after that. Room chains the registered
     * migrations from the file's stored version, so a version 1 file passes through MIGRATION_1_2
     * and then MIGRATION_2_3 when the target is 3.
     */
    val database: AppDatabase by lazy {
        Room.databaseBuilder(context, AppDatabase::class.java, "obnevel-database")
            .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
            .build()
    }

    /**
     * Rebuilds tables instead of altering them, because SQLite's ALTER TABLE cannot add a foreign
     * key to an existing table, so the data makes a round trip through the *_temp tables.
     */
    class Migration1To2 : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // With the transaction open here, every statement below commits together, or none of
            // them does if any one fails.
            database.beginTransaction()
            try {
                // Новая структура таблиц
                database.execSQL(
                    "CREATE TABLE `video_new` " +
                            "(`id` TEXT NOT NULL, " +
                            "`title` TEXT NOT NULL, " +
                            "`url` TEXT NOT NULL," +
                            " `drive_id` TEXT NOT NULL, " +
                            "PRIMARY KEY(`id`))"
                )
                // crit_item_temp, and frame_temp and t_signal_temp below, repeat the columns of
                // the tables that are rebuilt later but carry no foreign keys or indexes, so they
                // serve only as holding areas.
                database.execSQL(
                    "CREATE TABLE `crit_item_temp` " +
                            "(`id` TEXT NOT NULL, " +
                            "`reward` INTEGER NOT NULL, " +
                            "`title` TEXT NOT NULL, " +
                            "`type` TEXT NOT NULL, " +
                            "`priority` INTEGER NOT NULL, " +
                            "`video_id` TEXT NOT NULL, " +
                            "PRIMARY KEY(`id`))"
                )
                // Ids are declared AUTOINCREMENT but are copied explicitly in and out, so every
                // frame and t_signal row keeps its old id.
                database.execSQL(
                    "CREATE TABLE `frame_temp` " +
                            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "`timestamp_ms` INTEGER NOT NULL, " +
                            "`x_1` REAL NOT NULL, " +
                            "`y_1` REAL NOT NULL, " +
                            "`x_2` REAL NOT NULL, " +
                            "`y_2` REAL NOT NULL, " +
                            "`crit_item_id` TEXT NOT NULL)"
                )
                database.execSQL(
                    "CREATE TABLE `t_signal_temp` " +
                            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "`type` TEXT NOT NULL, " +
                            "`from` INTEGER NOT NULL, " +
                            "`to` INTEGER NOT NULL, " +
                            "`video_id` TEXT NOT NULL)"
                )
                // Копируем оставшиеся данные
                database.execSQL(
                    "INSERT INTO `t_signal_temp` (`id`, `type`, `from`, `to`, `video_id`) " +
                            "SELECT `id`, `type`, `from`, `to`, `video_id` FROM `t_signal`"
                )
                database.execSQL(
                    "INSERT INTO `frame_temp` " +
                            "(`id`, `timestamp_ms`, `x_1`, `y_1`, `x_2`, `y_2`, `crit_item_id`) " +
                            "SELECT `id`, `timestamp_ms`, `x_1`, `y_1`, `x_2`, `y_2`, `crit_item_id` " +
                            "FROM `frame`"
                )
                database.execSQL(
                    "INSERT INTO `crit_item_temp` " +
                            "(`id`, `reward`, `title`, `type`, `priority`, `video_id`) " +
                            "SELECT `id`, `reward`, `title`, `type`, `priority`, `video_id` " +
                            "FROM `crit_item`"
                )

                // video moves to video_new, which takes the old name through RENAME further down,
                // so it needs no second copy through a temp table.
                database.execSQL(
                    "INSERT INTO `video_new` (`id`, `title`, `url`, `drive_id`) " +
                            "SELECT `id`, `title`, `url`, `drive_id` FROM `video`"
                )

                // Удаляем все индексы
                database.execSQL("DROP INDEX `index_video_drive_id`")
                database.execSQL("DROP INDEX `index_crit_item_video_id`")
                database.execSQL("DROP INDEX `index_frame_crit_item_id`")
                database.execSQL("DROP INDEX `index_t_signal_video_id`")

                // Удаляем оставшиеся таблицы
                database.execSQL("DROP TABLE `t_signal`")
                database.execSQL("DROP TABLE `frame`")
                database.execSQL("DROP TABLE `crit_item`")

                database.execSQL("DROP TABLE `video`")

                // Переименовываем существующие таблицы
                database.execSQL("ALTER TABLE `video_new` RENAME TO `video`")

                // Создаем новые таблицы
                database.execSQL(
                    "CREATE TABLE `crit_item` " +
                            "(`id` TEXT NOT NULL, " +
                            "`reward` INTEGER NOT NULL, " +
                            "`title` TEXT NOT NULL, " +
                            "`type` TEXT NOT NULL, " +
                            "`priority` INTEGER NOT NULL, " +
                            "`video_id` TEXT NOT NULL, " +
                            "PRIMARY KEY(`id`), " +
                            "FOREIGN KEY(`video_id`) REFERENCES `video`(`id`) " +
                            "ON UPDATE NO ACTION ON DELETE CASCADE )"
                )
                // With these foreign keys, deleting a video row removes its crit_item and t_signal
                // rows, and removing a crit_item row removes its frame rows, when SQLite enforces
                // foreign keys.
                database.execSQL(
                    "CREATE TABLE `frame` " +
                            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "`timestamp_ms` INTEGER NOT NULL, " +
                            "`x_1` REAL NOT NULL, " +
                            "`y_1` REAL NOT NULL, " +
                            "`x_2` REAL NOT NULL, " +
                            "`y_2` REAL NOT NULL, " +
                            "`crit_item_id` TEXT NOT NULL, " +
                            "FOREIGN KEY(`crit_item_id`) REFERENCES `crit_item`(`id`) " +
                            "ON UPDATE NO ACTION ON DELETE CASCADE )"
                )
                database.execSQL(
                    "CREATE TABLE `t_signal` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "`type` TEXT NOT NULL, " +
                            "`from` INTEGER NOT NULL, " +
                            "`to` INTEGER NOT NULL, " +
                            "`video_id` TEXT NOT NULL, " +
                            "FOREIGN KEY(`video_id`) REFERENCES `video`(`id`) " +
                            "ON UPDATE NO ACTION ON DELETE CASCADE )"
                )
                // Копируем оставшиеся данные
                database.execSQL(
                    "INSERT INTO `t_signal` " +
                            "(`id`, `type`, `from`, `to`, `video_id`) " +
                            "SELECT `id`, `type`, `from`, `to`, `video_id` FROM `t_signal_temp`"
                )
                database.execSQL(
                    "INSERT INTO `frame` " +
                            "(`id`, `timestamp_ms`, `x_1`, `y_1`, `x_2`, `y_2`, `crit_item_id`) " +
                            "SELECT `id`, `timestamp_ms`, `x_1`, `y_1`, `x_2`, `y_2`, `crit_item_id` " +
                            "FROM `frame_temp`"
                )
                database.execSQL(
                    "INSERT INTO `crit_item` (`id`, `reward`, `title`, `type`, `priority`, `video_id`) " +
                            "SELECT `id`, `reward`, `title`, `type`, `priority`, `video_id` FROM `crit_item_temp`"
                )

                // Удаляем временные таблицы
                database.execSQL("DROP TABLE `t_signal_temp`")
                database.execSQL("DROP TABLE `frame_temp`")
                database.execSQL("DROP TABLE `crit_item_temp`")

                // Вновь создаем все индексы
                database.execSQL("CREATE UNIQUE INDEX `index_video_drive_id` ON `video` (`drive_id`)")
                // The unique index just above on video.drive_id makes the whole migration fail and
                // roll back if two copied video rows share a drive_id. This index and the next two
                // are plain lookups on the foreign-key columns, recreated under the names dropped
                // earlier.
                database.execSQL("CREATE  INDEX `index_crit_item_video_id` ON `crit_item` (`video_id`)")
                database.execSQL("CREATE  INDEX `index_frame_crit_item_id` ON `frame` (`crit_item_id`)")
                database.execSQL("CREATE  INDEX `index_t_signal_video_id` ON `t_signal` (`video_id`)")

                // Reached only if every statement above succeeded; without this call
                // endTransaction rolls all of them back.
                database.setTransactionSuccessful()
            } catch (e: Exception) {
                Logger.e(e)
                // Rethrowing after logging lets the failure reach Room, so opening the database
                // fails instead of going on as if the migration had run.
                throw e
            } finally {
                // Runs on success and failure alike, and commits or rolls back depending on
                // whether setTransactionSuccessful was reached.
                database.endTransaction()
            }

        }
    }

    /**
     * Uses the same transaction, logging and rethrow pattern as Migration1To2, applied to a single
     * column change.
     */
    class Migration2To3 : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.beginTransaction()
            try {
                // The new column is nullable with default NULL, so rows written before this
                // version stay valid without a value.
                database.execSQL(
                    "ALTER TABLE `crit_item_stat` " +
                            "ADD COLUMN `recognition_delay_ms` INTEGER DEFAULT NULL"
                )
                // Only rows whose is_recognised is non-zero receive the fixed value. For example,
                // a row with is_recognised = 1 gets 1234, while a row with 0 keeps NULL. OR IGNORE
                // skips a row whose update would break a constraint instead of aborting the
                // statement.
                database.execSQL(
                    "UPDATE OR IGNORE `crit_item_stat` " +
                            "SET `recognition_delay_ms` = 1234 " +
                            "WHERE `is_recognised` != 0"
                )
                database.setTransactionSuccessful()
            } catch (e: Exception) {
                Logger.e(e)
                throw e
            } finally {
                database.endTransaction()
            }
        }
    }

    /**
     * Single shared instances, which the database property registers on the builder.
     */
    companion object {

        val MIGRATION_1_2 = Migration1To2()
        val MIGRATION_2_3 = Migration2To3()
    }
}
