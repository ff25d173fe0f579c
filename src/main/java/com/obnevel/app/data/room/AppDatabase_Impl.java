/*
 * Builds and manages the SQLite database behind the app's Room layer at schema version 3, with
 * fourteen tables linked by foreign keys. createOpenHelper gives Room an open helper whose
 * delegate creates, drops, opens and validates the schema. On open, the delegate stores the
 * connection, turns on foreign-key enforcement and starts the invalidation tracker that
 * createInvalidationTracker set up with the same table names. clearAllTables empties every table
 * in one transaction, with foreign-key checks deferred or switched off. Each DAO getter lazily
 * builds one implementation bound to this database and caches it in a volatile field using
 * double-checked locking on this instance.
 */
package com.obnevel.app.data.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.dao.AccountDao;
import app.dao.CategoryDao;
import app.dao.CountryDao;
import app.dao.CritItemDao_Impl;
import app.dao.CritItemStatDaoImpl;
import app.dao.DownloadDao;
import app.dao.DriveDaoImpl;
import app.dao.DriveResultDao;
import app.dao.FolderDao;
import app.dao.FrameDao;
import app.dao.FullDriveResultDao;
import app.dao.LabelDao;
import app.dao.LevelDao;
import app.dao.LinkDao;
import app.dao.MediaFileDao;
import app.dao.NoteDao;
import app.dao.PlaylistDao;
import app.dao.ProfileDao;
import app.dao.ProvinceDao;
import app.dao.SettingDao;
import app.dao.ShareDao;
import app.dao.SignalDaoImpl;
import app.dao.SubtitleDao;
import app.dao.TagDao;
import app.dao.TourDao;
import app.dao.UserDaoImpl;
import app.dao.ViewerDao;
import app.dao.VideoDaoImpl;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so that the unlocked null check in getLevelDao sees a fully built CountryDao. This
  // field and the thirteen below are each written only inside their own getter's synchronized
  // block.
  private volatile CategoryDao countryDao;

  // Cache behind getVideoDao; it stays null until that getter is first called.
  private volatile PlaylistDao provinceDao;

  // Cache behind getRegionDao, holding a CritItemStatDaoImpl once one has been created.
  private volatile LinkDao userDao;

  // Cache behind getLevelItemDao, holding a DriveDaoImpl once one has been created.
  private volatile TagDao viewerDao;

  // Cache behind getVideoTagDao, holding a DriveResultDao once one has been created.
  private volatile NoteDao tourDao;

  // Cache behind getVideoLinkDao, holding a FrameDao once one has been created.
  private volatile SubtitleDao levelDao;

  // Cache behind getSourceDao, holding a FullDriveResultDao once one has been created.
  private volatile DownloadDao driveDao;

  // Cache behind getAnswerDao, holding a LevelDao once one has been created.
  private volatile ShareDao driveResultDao;

  // Cache behind getUserDao, holding a ProvinceDao once one has been created.
  private volatile LabelDao videoDao;

  // Cache behind getSettingsDao, holding a ViewerDao once one has been created.
  private volatile ProfileDao critItemDao;

  // Cache behind getMediaFileDao, holding a TourDao once one has been created.
  private volatile MediaFileDao frameDao;

  // Cache behind getVersionDao, holding a SignalDaoImpl once one has been created.
  private volatile FolderDao turningSignalDao;

  // Cache behind getProgressDao, holding a UserDaoImpl once one has been created.
  private volatile AccountDao fullDriveResultDao;

  // Cache behind getMetadataDao, holding a VideoDaoImpl once one has been created.
  private volatile SettingDao critItemStatDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 3. RoomOpenHelper compares it with the version stored in
    // the file to decide whether to create, migrate or just open. It then calls the delegate
    // methods below to match.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Every table is created with IF NOT EXISTS. On a file that already holds some of these
        // tables, those are skipped and left as they are, and only the missing ones are created.
        db.execSQL("CREATE TABLE IF NOT EXISTS `country` (`code` TEXT NOT NULL, `name` TEXT NOT NULL COLLATE UNICODE, PRIMARY KEY(`code`))");
        // province is keyed by the pair (code, country_code), so the same province code can repeat
        // across countries. Changing or deleting a country's code cascades to its provinces.
        db.execSQL("CREATE TABLE IF NOT EXISTS `province` (`code` TEXT NOT NULL, `country_code` TEXT NOT NULL, `name` TEXT NOT NULL COLLATE UNICODE, PRIMARY KEY(`code`, `country_code`), FOREIGN KEY(`country_code`) REFERENCES `country`(`code`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Each foreign-key column gets its own index, so SQLite can find child rows quickly when a
        // parent row is updated or deleted and a cascade runs.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_province_country_code` ON `province` (`country_code`)");
        // user indexes country_code and province_code but declares no foreign keys for them, so
        // SQLite does not check that a matching country or province row exists.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` TEXT NOT NULL, `first_name` TEXT NOT NULL COLLATE UNICODE, `last_name` TEXT NOT NULL COLLATE UNICODE, `country_code` TEXT NOT NULL, `province_code` TEXT NOT NULL, `email` TEXT NOT NULL, `icon_url` TEXT, `is_activated` INTEGER NOT NULL, `points` INTEGER NOT NULL, `avg_response_time_ms` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_country_code` ON `user` (`country_code`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_province_code` ON `user` (`province_code`)");
        // viewer rows are keyed by (email, user_id) and are removed with their user by ON DELETE
        // CASCADE. Under ON UPDATE NO ACTION, changing a user id that viewers still reference is
        // rejected while foreign keys are enforced.
        db.execSQL("CREATE TABLE IF NOT EXISTS `viewer` (`email` TEXT NOT NULL, `user_id` TEXT NOT NULL, PRIMARY KEY(`email`, `user_id`), FOREIGN KEY(`user_id`) REFERENCES `user`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_viewer_user_id` ON `viewer` (`user_id`)");
        // tour heads a chain: deleting a tour cascades to its levels, then to their drives, then
        // to those drives' drive_result rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tour` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `status` TEXT NOT NULL, `type` TEXT NOT NULL, `image_urls` TEXT NOT NULL, `about_tour` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // is_locked is stored as INTEGER because SQLite has no boolean type. It is NOT NULL, so
        // every level carries an explicit value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `level` (`id` TEXT NOT NULL, `number` INTEGER NOT NULL, `is_locked` INTEGER NOT NULL, `tour_id` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`tour_id`) REFERENCES `tour`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_level_tour_id` ON `level` (`tour_id`)");
        // drive stores video_id with no foreign key, while video stores drive_id under a unique
        // index. SQLite enforces the link between the two tables in neither direction.
        db.execSQL("CREATE TABLE IF NOT EXISTS `drive` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `image_url` TEXT NOT NULL, `level_id` TEXT NOT NULL, `video_id` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`level_id`) REFERENCES `level`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_drive_level_id` ON `drive` (`level_id`)");
        // drive_result holds at most one row per (user_id, drive_id) pair. Both parents cascade on
        // update and on delete, so renaming or removing a user or a drive rewrites or removes the
        // matching results.
        db.execSQL("CREATE TABLE IF NOT EXISTS `drive_result` (`status` TEXT NOT NULL, `score` INTEGER NOT NULL, `avg_response_time_ms` INTEGER, `user_id` TEXT NOT NULL, `drive_id` TEXT NOT NULL, PRIMARY KEY(`user_id`, `drive_id`), FOREIGN KEY(`user_id`) REFERENCES `user`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`drive_id`) REFERENCES `drive`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSQL("CREATE TABLE IF NOT EXISTS `video` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `drive_id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Because the index is UNIQUE, a second video row with the same drive_id fails with a
        // constraint error unless the statement names another conflict resolution.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_video_drive_id` ON `video` (`drive_id`)");
        // crit_item rows belong to a video and are deleted with it; index_crit_item_video_id below
        // supports that cascade.
        db.execSQL("CREATE TABLE IF NOT EXISTS `crit_item` (`id` TEXT NOT NULL, `reward` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `priority` INTEGER NOT NULL, `video_id` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`video_id`) REFERENCES `video`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_crit_item_video_id` ON `crit_item` (`video_id`)");
        // frame ids use AUTOINCREMENT, so SQLite does not hand out the id of a deleted row again.
        // The x_1, y_1, x_2 and y_2 columns are REAL and required. Frames are deleted with their
        // crit_item.
        db.execSQL("CREATE TABLE IF NOT EXISTS `frame` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `timestamp_ms` INTEGER NOT NULL, `x_1` REAL NOT NULL, `y_1` REAL NOT NULL, `x_2` REAL NOT NULL, `y_2` REAL NOT NULL, `crit_item_id` TEXT NOT NULL, FOREIGN KEY(`crit_item_id`) REFERENCES `crit_item`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_frame_crit_item_id` ON `frame` (`crit_item_id`)");
        // `from` and `to` are SQL keywords, so every statement that names these columns must keep
        // the backtick quoting used here.
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_signal` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` TEXT NOT NULL, `from` INTEGER NOT NULL, `to` INTEGER NOT NULL, `video_id` TEXT NOT NULL, FOREIGN KEY(`video_id`) REFERENCES `video`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_t_signal_video_id` ON `t_signal` (`video_id`)");
        // Unlike drive_result, full_drive_result allows many rows per user and drive, each with
        // its own generated id. Only user_id is a foreign key, so these rows stay when the drive
        // they name is deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `full_drive_result` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `score` INTEGER NOT NULL, `avg_response_time_ms` INTEGER, `start_date` TEXT NOT NULL, `were_crit_items_shown` INTEGER NOT NULL, `items_identified_fraction` REAL NOT NULL, `user_id` TEXT NOT NULL, `drive_id` TEXT NOT NULL, FOREIGN KEY(`user_id`) REFERENCES `user`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_full_drive_result_user_id` ON `full_drive_result` (`user_id`)");
        // Only is_recognised is required among the result columns; the other four result columns
        // may hold NULL. item_id has no foreign key. Stats are removed with, or renumbered
        // alongside, their full_drive_result row through the CASCADE actions.
        db.execSQL("CREATE TABLE IF NOT EXISTS `crit_item_stat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `item_id` TEXT NOT NULL, `type` TEXT NOT NULL, `is_recognised` INTEGER NOT NULL, `is_priority_recognised` INTEGER, `recognition_delay_ms` INTEGER, `response_time_fraction` REAL, `current_speed_factor` REAL, `full_drive_result_id` INTEGER NOT NULL, FOREIGN KEY(`full_drive_result_id`) REFERENCES `full_drive_result`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_crit_item_stat_full_drive_result_id` ON `crit_item_stat` (`full_drive_result_id`)");
        // room_master_table holds one row with the fixed id 42, so INSERT OR REPLACE below always
        // overwrites that single row.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash is the same string passed to RoomOpenHelper as the expected identity. On
        // later opens it is compared with the stored value to catch a schema that changed without
        // a version bump.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd20e6caeaaed38dc26331998036b4c45')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Drops all fourteen entity tables, in creation order, so RoomOpenHelper can rebuild the
        // schema after a destructive migration. room_master_table is left in place.
        db.execSQL("DROP TABLE IF EXISTS `country`");
        db.execSQL("DROP TABLE IF EXISTS `province`");
        db.execSQL("DROP TABLE IF EXISTS `user`");
        db.execSQL("DROP TABLE IF EXISTS `viewer`");
        db.execSQL("DROP TABLE IF EXISTS `tour`");
        db.execSQL("DROP TABLE IF EXISTS `level`");
        db.execSQL("DROP TABLE IF EXISTS `drive`");
        db.execSQL("DROP TABLE IF EXISTS `drive_result`");
        db.execSQL("DROP TABLE IF EXISTS `video`");
        db.execSQL("DROP TABLE IF EXISTS `crit_item`");
        db.execSQL("DROP TABLE IF EXISTS `frame`");
        db.execSQL("DROP TABLE IF EXISTS `t_signal`");
        db.execSQL("DROP TABLE IF EXISTS `full_drive_result`");
        db.execSQL("DROP TABLE IF EXISTS `crit_item_stat`");
        // mCallbacks is null when no callbacks were registered on the builder. Callbacks are told
        // only after every table is gone, so they see the empty schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Only forwards to the registered callbacks; the tables themselves come from
        // createAllTables, which RoomOpenHelper runs before this.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Stores the live connection for the base class before anything else uses it.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the invalidation tracker on this connection so that writes to the tables listed
        // in createInvalidationTracker can be reported to observers.
        internalInitInvalidationTracker(db);
        // Callbacks run last, so they already see foreign keys enforced and the tracker ready.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Runs before any migration step. It drops full-text-search sync triggers, though
        // createAllTables declares no full-text tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Tables are checked one at a time. The expected columns, foreign keys and indices are
        // built in memory, TableInfo.read loads what the file actually holds, and the first table
        // that differs ends validation with a message naming its entity class and both
        // descriptions. Tables after that one are not checked.
        final HashMap<String, TableInfo.Column> _columnsCountry = new HashMap<String, TableInfo.Column>(2);
        // Column arguments are the name, SQL type, not-null flag, position in the primary key (0
        // when the column is not part of it) and default value.
        _columnsCountry.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountry.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountry = new TableInfo("country", _columnsCountry, _foreignKeysCountry, _indicesCountry);
        final TableInfo _existingCountry = TableInfo.read(db, "country");
        if (!_infoCountry.equals(_existingCountry)) {
          return new RoomOpenHelper.ValidationResult(false, "country(com.obnevel.app.data.room.entities.CountryDb).\n"
                  + " Expected:\n" + _infoCountry + "\n"
                  + " Found:\n" + _existingCountry);
        }
        final HashMap<String, TableInfo.Column> _columnsProvince = new HashMap<String, TableInfo.Column>(3);
        // code has key position 1 and country_code position 2, matching PRIMARY KEY(`code`,
        // `country_code`). Swapping the two numbers would make this table fail validation.
        _columnsProvince.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProvince.put("country_code", new TableInfo.Column("country_code", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProvince.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProvince = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are the referenced table, the ON DELETE action, the ON UPDATE
        // action, the local columns and the referenced columns. Here both actions are CASCADE, as
        // in the CREATE statement.
        _foreignKeysProvince.add(new TableInfo.ForeignKey("country", "CASCADE", "CASCADE", Arrays.asList("country_code"), Arrays.asList("code")));
        final HashSet<TableInfo.Index> _indicesProvince = new HashSet<TableInfo.Index>(1);
        // Index arguments are the index name, the unique flag, the columns and their sort orders.
        // The name must equal the one in CREATE INDEX, or the comparison fails.
        _indicesProvince.add(new TableInfo.Index("index_province_country_code", false, Arrays.asList("country_code"), Arrays.asList("ASC")));
        final TableInfo _infoProvince = new TableInfo("province", _columnsProvince, _foreignKeysProvince, _indicesProvince);
        final TableInfo _existingProvince = TableInfo.read(db, "province");
        if (!_infoProvince.equals(_existingProvince)) {
          return new RoomOpenHelper.ValidationResult(false, "province(com.obnevel.app.data.room.entities.ProvinceDb).\n"
                  + " Expected:\n" + _infoProvince + "\n"
                  + " Found:\n" + _existingProvince);
        }
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(10);
        _columnsUser.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("first_name", new TableInfo.Column("first_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("last_name", new TableInfo.Column("last_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("country_code", new TableInfo.Column("country_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("province_code", new TableInfo.Column("province_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // icon_url is the only nullable column in user, matching the CREATE statement, which gives
        // it no NOT NULL.
        _columnsUser.put("icon_url", new TableInfo.Column("icon_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("is_activated", new TableInfo.Column("is_activated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("points", new TableInfo.Column("points", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // avg_response_time_ms is required here, while the columns of the same name in
        // drive_result and full_drive_result are nullable.
        _columnsUser.put("avg_response_time_ms", new TableInfo.Column("avg_response_time_ms", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(2);
        _indicesUser.add(new TableInfo.Index("index_user_country_code", false, Arrays.asList("country_code"), Arrays.asList("ASC")));
        _indicesUser.add(new TableInfo.Index("index_user_province_code", false, Arrays.asList("province_code"), Arrays.asList("ASC")));
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(db, "user");
        if (!_infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(com.obnevel.app.data.room.entities.UserDb).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsViewer = new HashMap<String, TableInfo.Column>(2);
        _columnsViewer.put("email", new TableInfo.Column("email", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewer.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysViewer = new HashSet<TableInfo.ForeignKey>(1);
        // Delete action CASCADE and update action NO ACTION, in that argument order, matching the
        // viewer CREATE statement.
        _foreignKeysViewer.add(new TableInfo.ForeignKey("user", "CASCADE", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesViewer = new HashSet<TableInfo.Index>(1);
        _indicesViewer.add(new TableInfo.Index("index_viewer_user_id", false, Arrays.asList("user_id"), Arrays.asList("ASC")));
        final TableInfo _infoViewer = new TableInfo("viewer", _columnsViewer, _foreignKeysViewer, _indicesViewer);
        final TableInfo _existingViewer = TableInfo.read(db, "viewer");
        if (!_infoViewer.equals(_existingViewer)) {
          return new RoomOpenHelper.ValidationResult(false, "viewer(com.obnevel.app.data.room.entities.ScoreViewerDb).\n"
                  + " Expected:\n" + _infoViewer + "\n"
                  + " Found:\n" + _existingViewer);
        }
        final HashMap<String, TableInfo.Column> _columnsTour = new HashMap<String, TableInfo.Column>(7);
        _columnsTour.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTour.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTour.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTour.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTour.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTour.put("image_urls", new TableInfo.Column("image_urls", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTour.put("about_tour", new TableInfo.Column("about_tour", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTour = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTour = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTour = new TableInfo("tour", _columnsTour, _foreignKeysTour, _indicesTour);
        final TableInfo _existingTour = TableInfo.read(db, "tour");
        if (!_infoTour.equals(_existingTour)) {
          return new RoomOpenHelper.ValidationResult(false, "tour(com.obnevel.app.data.room.entities.TourDb).\n"
                  + " Expected:\n" + _infoTour + "\n"
                  + " Found:\n" + _existingTour);
        }
        final HashMap<String, TableInfo.Column> _columnsLevel = new HashMap<String, TableInfo.Column>(4);
        _columnsLevel.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevel.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevel.put("is_locked", new TableInfo.Column("is_locked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevel.put("tour_id", new TableInfo.Column("tour_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLevel = new HashSet<TableInfo.ForeignKey>(1);
        // Same pattern as viewer: deleting a tour cascades to its levels, while an update to a
        // referenced tour id is not propagated.
        _foreignKeysLevel.add(new TableInfo.ForeignKey("tour", "CASCADE", "NO ACTION", Arrays.asList("tour_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesLevel = new HashSet<TableInfo.Index>(1);
        _indicesLevel.add(new TableInfo.Index("index_level_tour_id", false, Arrays.asList("tour_id"), Arrays.asList("ASC")));
        final TableInfo _infoLevel = new TableInfo("level", _columnsLevel, _foreignKeysLevel, _indicesLevel);
        final TableInfo _existingLevel = TableInfo.read(db, "level");
        if (!_infoLevel.equals(_existingLevel)) {
          return new RoomOpenHelper.ValidationResult(false, "level(com.obnevel.app.data.room.entities.LevelDb).\n"
                  + " Expected:\n" + _infoLevel + "\n"
                  + " Found:\n" + _existingLevel);
        }
        final HashMap<String, TableInfo.Column> _columnsDrive = new HashMap<String, TableInfo.Column>(6);
        _columnsDrive.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrive.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrive.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrive.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrive.put("level_id", new TableInfo.Column("level_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrive.put("video_id", new TableInfo.Column("video_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDrive = new HashSet<TableInfo.ForeignKey>(1);
        // drive's only declared foreign key is level_id. video_id appears as a plain required
        // column with no foreign key or index.
        _foreignKeysDrive.add(new TableInfo.ForeignKey("level", "CASCADE", "NO ACTION", Arrays.asList("level_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDrive = new HashSet<TableInfo.Index>(1);
        _indicesDrive.add(new TableInfo.Index("index_drive_level_id", false, Arrays.asList("level_id"), Arrays.asList("ASC")));
        final TableInfo _infoDrive = new TableInfo("drive", _columnsDrive, _foreignKeysDrive, _indicesDrive);
        final TableInfo _existingDrive = TableInfo.read(db, "drive");
        if (!_infoDrive.equals(_existingDrive)) {
          return new RoomOpenHelper.ValidationResult(false, "drive(com.obnevel.app.data.room.entities.DriveDb).\n"
                  + " Expected:\n" + _infoDrive + "\n"
                  + " Found:\n" + _existingDrive);
        }
        final HashMap<String, TableInfo.Column> _columnsDriveResult = new HashMap<String, TableInfo.Column>(5);
        _columnsDriveResult.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriveResult.put("score", new TableInfo.Column("score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriveResult.put("avg_response_time_ms", new TableInfo.Column("avg_response_time_ms", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // user_id and drive_id are listed last among the columns but hold key positions 1 and 2,
        // following PRIMARY KEY(`user_id`, `drive_id`).
        _columnsDriveResult.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriveResult.put("drive_id", new TableInfo.Column("drive_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDriveResult = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysDriveResult.add(new TableInfo.ForeignKey("user", "CASCADE", "CASCADE", Arrays.asList("user_id"), Arrays.asList("id")));
        _foreignKeysDriveResult.add(new TableInfo.ForeignKey("drive", "CASCADE", "CASCADE", Arrays.asList("drive_id"), Arrays.asList("id")));
        // The composite primary key already gives SQLite an index led by user_id, and no separate
        // index is declared, so the expected set is empty.
        final HashSet<TableInfo.Index> _indicesDriveResult = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDriveResult = new TableInfo("drive_result", _columnsDriveResult, _foreignKeysDriveResult, _indicesDriveResult);
        final TableInfo _existingDriveResult = TableInfo.read(db, "drive_result");
        if (!_infoDriveResult.equals(_existingDriveResult)) {
          return new RoomOpenHelper.ValidationResult(false, "drive_result(com.obnevel.app.data.room.entities.DriveResultDb).\n"
                  + " Expected:\n" + _infoDriveResult + "\n"
                  + " Found:\n" + _existingDriveResult);
        }
        final HashMap<String, TableInfo.Column> _columnsVideo = new HashMap<String, TableInfo.Column>(4);
        _columnsVideo.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideo.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideo.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideo.put("drive_id", new TableInfo.Column("drive_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideo = new HashSet<TableInfo.Index>(1);
        // The true flag marks index_video_drive_id as UNIQUE, matching CREATE UNIQUE INDEX; a
        // non-unique index in the file would fail validation.
        _indicesVideo.add(new TableInfo.Index("index_video_drive_id", true, Arrays.asList("drive_id"), Arrays.asList("ASC")));
        final TableInfo _infoVideo = new TableInfo("video", _columnsVideo, _foreignKeysVideo, _indicesVideo);
        final TableInfo _existingVideo = TableInfo.read(db, "video");
        if (!_infoVideo.equals(_existingVideo)) {
          return new RoomOpenHelper.ValidationResult(false, "video(com.obnevel.app.data.room.entities.VideoDb).\n"
                  + " Expected:\n" + _infoVideo + "\n"
                  + " Found:\n" + _existingVideo);
        }
        final HashMap<String, TableInfo.Column> _columnsCritItem = new HashMap<String, TableInfo.Column>(6);
        _columnsCritItem.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCritItem.put("reward", new TableInfo.Column("reward", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCritItem.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCritItem.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCritItem.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCritItem.put("video_id", new TableInfo.Column("video_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCritItem = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCritItem.add(new TableInfo.ForeignKey("video", "CASCADE", "NO ACTION", Arrays.asList("video_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCritItem = new HashSet<TableInfo.Index>(1);
        _indicesCritItem.add(new TableInfo.Index("index_crit_item_video_id", false, Arrays.asList("video_id"), Arrays.asList("ASC")));
        final TableInfo _infoCritItem = new TableInfo("crit_item", _columnsCritItem, _foreignKeysCritItem, _indicesCritItem);
        final TableInfo _existingCritItem = TableInfo.read(db, "crit_item");
        if (!_infoCritItem.equals(_existingCritItem)) {
          return new RoomOpenHelper.ValidationResult(false, "crit_item(com.obnevel.app.data.room.entities.CritItemDb).\n"
                  + " Expected:\n" + _infoCritItem + "\n"
                  + " Found:\n" + _existingCritItem);
        }
        final HashMap<String, TableInfo.Column> _columnsFrame = new HashMap<String, TableInfo.Column>(7);
        // INTEGER PRIMARY KEY AUTOINCREMENT carries no NOT NULL, so id is expected as nullable
        // with key position 1. The same holds for the id columns of t_signal, full_drive_result
        // and crit_item_stat.
        _columnsFrame.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFrame.put("timestamp_ms", new TableInfo.Column("timestamp_ms", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFrame.put("x_1", new TableInfo.Column("x_1", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFrame.put("y_1", new TableInfo.Column("y_1", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFrame.put("x_2", new TableInfo.Column("x_2", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFrame.put("y_2", new TableInfo.Column("y_2", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFrame.put("crit_item_id", new TableInfo.Column("crit_item_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFrame = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysFrame.add(new TableInfo.ForeignKey("crit_item", "CASCADE", "NO ACTION", Arrays.asList("crit_item_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesFrame = new HashSet<TableInfo.Index>(1);
        _indicesFrame.add(new TableInfo.Index("index_frame_crit_item_id", false, Arrays.asList("crit_item_id"), Arrays.asList("ASC")));
        final TableInfo _infoFrame = new TableInfo("frame", _columnsFrame, _foreignKeysFrame, _indicesFrame);
        final TableInfo _existingFrame = TableInfo.read(db, "frame");
        if (!_infoFrame.equals(_existingFrame)) {
          return new RoomOpenHelper.ValidationResult(false, "frame(com.obnevel.app.data.room.entities.FrameDb).\n"
                  + " Expected:\n" + _infoFrame + "\n"
                  + " Found:\n" + _existingFrame);
        }
        final HashMap<String, TableInfo.Column> _columnsTSignal = new HashMap<String, TableInfo.Column>(5);
        _columnsTSignal.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSignal.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The map keys and column names are plain from and to; quoting is needed only in SQL text,
        // not in these descriptors.
        _columnsTSignal.put("from", new TableInfo.Column("from", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSignal.put("to", new TableInfo.Column("to", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSignal.put("video_id", new TableInfo.Column("video_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTSignal = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTSignal.add(new TableInfo.ForeignKey("video", "CASCADE", "NO ACTION", Arrays.asList("video_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTSignal = new HashSet<TableInfo.Index>(1);
        _indicesTSignal.add(new TableInfo.Index("index_t_signal_video_id", false, Arrays.asList("video_id"), Arrays.asList("ASC")));
        final TableInfo _infoTSignal = new TableInfo("t_signal", _columnsTSignal, _foreignKeysTSignal, _indicesTSignal);
        final TableInfo _existingTSignal = TableInfo.read(db, "t_signal");
        if (!_infoTSignal.equals(_existingTSignal)) {
          return new RoomOpenHelper.ValidationResult(false, "t_signal(com.obnevel.app.data.room.entities.TurningSignalDb).\n"
                  + " Expected:\n" + _infoTSignal + "\n"
                  + " Found:\n" + _existingTSignal);
        }
        final HashMap<String, TableInfo.Column> _columnsFullDriveResult = new HashMap<String, TableInfo.Column>(8);
        _columnsFullDriveResult.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullDriveResult.put("score", new TableInfo.Column("score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullDriveResult.put("avg_response_time_ms", new TableInfo.Column("avg_response_time_ms", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullDriveResult.put("start_date", new TableInfo.Column("start_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullDriveResult.put("were_crit_items_shown", new TableInfo.Column("were_crit_items_shown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullDriveResult.put("items_identified_fraction", new TableInfo.Column("items_identified_fraction", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullDriveResult.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullDriveResult.put("drive_id", new TableInfo.Column("drive_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFullDriveResult = new HashSet<TableInfo.ForeignKey>(1);
        // Only the user link is expected. drive_id is checked as a plain required TEXT column.
        _foreignKeysFullDriveResult.add(new TableInfo.ForeignKey("user", "CASCADE", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesFullDriveResult = new HashSet<TableInfo.Index>(1);
        _indicesFullDriveResult.add(new TableInfo.Index("index_full_drive_result_user_id", false, Arrays.asList("user_id"), Arrays.asList("ASC")));
        final TableInfo _infoFullDriveResult = new TableInfo("full_drive_result", _columnsFullDriveResult, _foreignKeysFullDriveResult, _indicesFullDriveResult);
        final TableInfo _existingFullDriveResult = TableInfo.read(db, "full_drive_result");
        if (!_infoFullDriveResult.equals(_existingFullDriveResult)) {
          return new RoomOpenHelper.ValidationResult(false, "full_drive_result(com.obnevel.app.data.room.entities.FullDriveResultDb).\n"
                  + " Expected:\n" + _infoFullDriveResult + "\n"
                  + " Found:\n" + _existingFullDriveResult);
        }
        final HashMap<String, TableInfo.Column> _columnsCritItemStat = new HashMap<String, TableInfo.Column>(9);
        _columnsCritItemStat.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCritItemStat.put("item_id", new TableInfo.Column("item_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCritItemStat.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCritItemStat.put("is_recognised", new TableInfo.Column("is_recognised", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCritItemStat.put("is_priority_recognised", new TableInfo.Column("is_priority_recognised", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCritItemStat.put("recognition_delay_ms", new TableInfo.Column("recognition_delay_ms", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCritItemStat.put("response_time_fraction", new TableInfo.Column("response_time_fraction", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCritItemStat.put("current_speed_factor", new TableInfo.Column("current_speed_factor", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // full_drive_result_id is INTEGER to match the parent's generated INTEGER id that it
        // references.
        _columnsCritItemStat.put("full_drive_result_id", new TableInfo.Column("full_drive_result_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCritItemStat = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCritItemStat.add(new TableInfo.ForeignKey("full_drive_result", "CASCADE", "CASCADE", Arrays.asList("full_drive_result_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCritItemStat = new HashSet<TableInfo.Index>(1);
        _indicesCritItemStat.add(new TableInfo.Index("index_crit_item_stat_full_drive_result_id", false, Arrays.asList("full_drive_result_id"), Arrays.asList("ASC")));
        final TableInfo _infoCritItemStat = new TableInfo("crit_item_stat", _columnsCritItemStat, _foreignKeysCritItemStat, _indicesCritItemStat);
        final TableInfo _existingCritItemStat = TableInfo.read(db, "crit_item_stat");
        if (!_infoCritItemStat.equals(_existingCritItemStat)) {
          return new RoomOpenHelper.ValidationResult(false, "crit_item_stat(com.obnevel.app.data.room.entities.CritItemStatDb).\n"
                  + " Expected:\n" + _infoCritItemStat + "\n"
                  + " Found:\n" + _existingCritItemStat);
        }
        // Reached only after all fourteen tables matched their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d20e6caeaaed38dc26331998036b4c45", "a26960347e479bdaa28cdfe3f5363ab4");
    // The callback is the RoomOpenHelper above, so every create, upgrade and open of the file
    // passes through the delegate. A null configuration.name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the database builder decides which SQLite
    // implementation opens the file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The schema has no full-text shadow tables and no views, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables in createAllTables. A table missing from this list could
    // be written without its observers being told.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "country","province","user","viewer","tour","level","drive","drive_result","video","crit_item","frame","t_signal","full_drive_result","crit_item_stat");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // On API 21 (LOLLIPOP) and above, foreign-key checks are deferred to commit inside the
    // transaction. Below that, enforcement is switched off around the transaction instead.
    final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      // SQLite ignores changes to foreign_keys inside a transaction, so this must run before
      // beginTransaction.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Deferring makes foreign-key checks wait until commit, so deleting a parent such as
        // country before its children cannot fail partway. SQLite turns this setting off again
        // when the transaction ends.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Deletes follow creation order. By commit every table is empty, so no deferred foreign-key
      // check can fail.
      _db.execSQL("DELETE FROM `country`");
      _db.execSQL("DELETE FROM `province`");
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `viewer`");
      _db.execSQL("DELETE FROM `tour`");
      _db.execSQL("DELETE FROM `level`");
      _db.execSQL("DELETE FROM `drive`");
      _db.execSQL("DELETE FROM `drive_result`");
      _db.execSQL("DELETE FROM `video`");
      _db.execSQL("DELETE FROM `crit_item`");
      _db.execSQL("DELETE FROM `frame`");
      _db.execSQL("DELETE FROM `t_signal`");
      _db.execSQL("DELETE FROM `full_drive_result`");
      _db.execSQL("DELETE FROM `crit_item_stat`");
      // If any DELETE above throws, this line is skipped and endTransaction in the finally block
      // rolls back every delete.
      super.setTransactionSuccessful();
    } finally {
      // Runs on success and failure alike, so the transaction is always closed and, on old API
      // levels, enforcement is switched back on.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint copies logged pages into the main database file. The cursor is
      // closed at once, since only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. It is skipped when clearAllTables was called
      // inside an outer transaction that is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports, so Room can
    // check them against the converters supplied to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each pairing matches the class the corresponding getter instantiates. CountryDao and
    // ViewerDao report emptyConverterList; the other twelve report getRequiredConverters.
    _typeConvertersMap.put(CategoryDao.class, CountryDao.emptyConverterList());
    _typeConvertersMap.put(PlaylistDao.class, CritItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LinkDao.class, CritItemStatDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TagDao.class, DriveDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NoteDao.class, DriveResultDao.getRequiredConverters());
    _typeConvertersMap.put(SubtitleDao.class, FrameDao.getRequiredConverters());
    _typeConvertersMap.put(DownloadDao.class, FullDriveResultDao.getRequiredConverters());
    _typeConvertersMap.put(ShareDao.class, LevelDao.getRequiredConverters());
    _typeConvertersMap.put(LabelDao.class, ProvinceDao.getRequiredConverters());
    _typeConvertersMap.put(ProfileDao.class, ViewerDao.emptyConverterList());
    _typeConvertersMap.put(MediaFileDao.class, TourDao.getRequiredConverters());
    _typeConvertersMap.put(FolderDao.class, SignalDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AccountDao.class, UserDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SettingDao.class, VideoDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so the returned set is empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations exist. Upgrading from an older version depends on migrations given to the
    // builder, or on destructive migration if the builder allows it.
    return Arrays.asList();
  }

  // Double-checked locking: once set, the volatile field is returned without locking. Otherwise it
  // is checked again inside synchronized(this), so two threads racing on the first call still
  // build only one CountryDao.
  @Override
  public CategoryDao getLevelDao() {
    final CategoryDao _result;
    if (countryDao != null) {
      return countryDao;
    } else {
      synchronized(this) {
        if(countryDao == null) {
          countryDao = new CountryDao(this);
        }
        // The result is read inside the lock, so the returned instance is the one this thread saw
        // while holding it.
        _result = countryDao;
      }
    }
    return _result;
  }

  // Same lazy pattern. Creates a single CritItemDao_Impl, held in provinceDao.
  @Override
  public PlaylistDao getVideoDao() {
    final PlaylistDao _result;
    if (provinceDao != null) {
      return provinceDao;
    } else {
      synchronized(this) {
        if(provinceDao == null) {
          provinceDao = new CritItemDao_Impl(this);
        }
        _result = provinceDao;
      }
    }
    return _result;
  }

  // Returns the CritItemStatDaoImpl cached in userDao, created on first call under the same lock
  // as the other getters.
  @Override
  public LinkDao getRegionDao() {
    final LinkDao _result;
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new CritItemStatDaoImpl(this);
        }
        _result = userDao;
      }
    }
    return _result;
  }

  // Returns the DriveDaoImpl cached in viewerDao, created on first call under the same lock as the
  // other getters.
  @Override
  public TagDao getLevelItemDao() {
    final TagDao _result;
    if (viewerDao != null) {
      return viewerDao;
    } else {
      synchronized(this) {
        if(viewerDao == null) {
          viewerDao = new DriveDaoImpl(this);
        }
        _result = viewerDao;
      }
    }
    return _result;
  }

  // Returns the DriveResultDao cached in tourDao, created on first call under the same lock as the
  // other getters.
  @Override
  public NoteDao getVideoTagDao() {
    final NoteDao _result;
    if (tourDao != null) {
      return tourDao;
    } else {
      synchronized(this) {
        if(tourDao == null) {
          tourDao = new DriveResultDao(this);
        }
        _result = tourDao;
      }
    }
    return _result;
  }

  // Returns the FrameDao cached in levelDao, created on first call under the same lock as the
  // other getters.
  @Override
  public SubtitleDao getVideoLinkDao() {
    final SubtitleDao _result;
    if (levelDao != null) {
      return levelDao;
    } else {
      synchronized(this) {
        if(levelDao == null) {
          levelDao = new FrameDao(this);
        }
        _result = levelDao;
      }
    }
    return _result;
  }

  // Returns the FullDriveResultDao cached in driveDao, created on first call under the same lock
  // as the other getters.
  @Override
  public DownloadDao getSourceDao() {
    final DownloadDao _result;
    if (driveDao != null) {
      return driveDao;
    } else {
      synchronized(this) {
        if(driveDao == null) {
          driveDao = new FullDriveResultDao(this);
        }
        _result = driveDao;
      }
    }
    return _result;
  }

  // Returns the LevelDao cached in driveResultDao, created on first call under the same lock as
  // the other getters.
  @Override
  public ShareDao getAnswerDao() {
    final ShareDao _result;
    if (driveResultDao != null) {
      return driveResultDao;
    } else {
      synchronized(this) {
        if(driveResultDao == null) {
          driveResultDao = new LevelDao(this);
        }
        _result = driveResultDao;
      }
    }
    return _result;
  }

  // Returns the ProvinceDao cached in videoDao, created on first call under the same lock as the
  // other getters.
  @Override
  public LabelDao getUserDao() {
    final LabelDao _result;
    if (videoDao != null) {
      return videoDao;
    } else {
      synchronized(this) {
        if(videoDao == null) {
          videoDao = new ProvinceDao(this);
        }
        _result = videoDao;
      }
    }
    return _result;
  }

  // Returns the ViewerDao cached in critItemDao, created on first call under the same lock as the
  // other getters.
  @Override
  public ProfileDao getSettingsDao() {
    final ProfileDao _result;
    if (critItemDao != null) {
      return critItemDao;
    } else {
      synchronized(this) {
        if(critItemDao == null) {
          critItemDao = new ViewerDao(this);
        }
        _result = critItemDao;
      }
    }
    return _result;
  }

  // Returns the TourDao cached in frameDao, created on first call under the same lock as the other
  // getters.
  @Override
  public MediaFileDao getMediaFileDao() {
    final MediaFileDao _result;
    if (frameDao != null) {
      return frameDao;
    } else {
      synchronized(this) {
        if(frameDao == null) {
          frameDao = new TourDao(this);
        }
        _result = frameDao;
      }
    }
    return _result;
  }

  // Returns the SignalDaoImpl cached in turningSignalDao, created on first call under the same
  // lock as the other getters.
  @Override
  public FolderDao getVersionDao() {
    final FolderDao _result;
    if (turningSignalDao != null) {
      return turningSignalDao;
    } else {
      synchronized(this) {
        if(turningSignalDao == null) {
          turningSignalDao = new SignalDaoImpl(this);
        }
        _result = turningSignalDao;
      }
    }
    return _result;
  }

  // Returns the UserDaoImpl cached in fullDriveResultDao, created on first call under the same
  // lock as the other getters.
  @Override
  public AccountDao getProgressDao() {
    final AccountDao _result;
    if (fullDriveResultDao != null) {
      return fullDriveResultDao;
    } else {
      synchronized(this) {
        if(fullDriveResultDao == null) {
          fullDriveResultDao = new UserDaoImpl(this);
        }
        _result = fullDriveResultDao;
      }
    }
    return _result;
  }

  // Returns the VideoDaoImpl cached in critItemStatDao. All fourteen getters lock on this same
  // instance, so first calls to different getters wait on each other briefly.
  @Override
  public SettingDao getMetadataDao() {
    final SettingDao _result;
    if (critItemStatDao != null) {
      return critItemStatDao;
    } else {
      synchronized(this) {
        if(critItemStatDao == null) {
          critItemStatDao = new VideoDaoImpl(this);
        }
        _result = critItemStatDao;
      }
    }
    return _result;
  }
}
