/*
 * Maps rows of the `video` table (id, title, url, drive_id) to and from VideoDb objects, with the
 * same flow as the drive DAO: write methods run in their own transaction through
 * CoroutinesRoom.execute, and reads bind a pooled query and map its cursor inside the callable.
 * Two keyed deletes use SharedSQLiteStatement objects, which are acquired for each call, bound,
 * executed inside a transaction and released in finally. replaceVideos runs the superclass logic
 * inside RoomDatabaseKt.withTransaction, so its writes commit or roll back as one unit.
 */
package app.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.db.VideoDb;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoDaoImpl extends SettingDao {
  private final RoomDatabase __db;

  // INSERT OR IGNORE adapter shared by insert and insertAll; rows with a conflicting key are
  // skipped.
  private final EntityInsertionAdapter<VideoDb> __insertionAdapterOfVideoDb;

  // UPDATE OR ABORT adapter shared by update and updateAll; it matches rows by the entity's id.
  private final EntityDeletionOrUpdateAdapter<VideoDb> __updateAdapterOfVideoDb;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Backs delete; the statement takes one parameter, the video id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Backs rename; the statement binds drive_id first and then the id to keep.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByDrive;

  public VideoDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoDb = new EntityInsertionAdapter<VideoDb>(__db) {
      @Override
      public String createQuery() {
        // A row that breaks a key or uniqueness constraint is skipped, and the insert reports
        // rowid -1 for it.
        return "INSERT OR IGNORE INTO `video` (`id`,`title`,`url`,`drive_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final VideoDb entity) {
        // Positions 1 to 4 follow the column list in createQuery, and each nullable getter is
        // bound as NULL or as text.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUrl());
        }
        if (entity.getDriveId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDriveId());
        }
      }
    };
    this.__updateAdapterOfVideoDb = new EntityDeletionOrUpdateAdapter<VideoDb>(__db) {
      @Override
      public String createQuery() {
        // Every column, including id, is rewritten; the fifth parameter, the WHERE id, is bound
        // from the same getter as the first.
        return "UPDATE OR ABORT `video` SET `id` = ?,`title` = ?,`url` = ?,`drive_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final VideoDb entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUrl());
        }
        if (entity.getDriveId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDriveId());
        }
        // A null id binds NULL here, `id = NULL` matches nothing, and the update then reports 0.
        if (entity.getId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getId());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM video";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM video WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByDrive = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM video WHERE drive_id = ? AND id != ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Runs the superclass implementation; called inside the transaction of replaceVideos.
  private Object replaceVideosBase(final VideoDb video, final Continuation $completion) {
    // Calls super directly, so this class's replaceVideos override does not run again and the
    // nested withTransaction is not re-entered.
    return super.replaceVideos(video, $completion);
  }

  @Override
  public Object insertAll(final List<? extends VideoDb> videos,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // One rowid per input video, in input order; -1 for each row that OR IGNORE skipped.
          final List<Long> _result = __insertionAdapterOfVideoDb.insertAndReturnIdsList(videos);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateAll(final List<? extends VideoDb> videos,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // The total rows changed across all the videos; a video whose id matches no row adds 0.
          final Integer _result = __updateAdapterOfVideoDb.handleMultiple(videos);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes the videos of the drive except the one with the given id.
  @Override
  public Object rename(final String driveId, final String id,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement, and it stays in use until the release
        // in finally.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDrive.acquire();
        int _argIndex = 1;
        if (driveId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, driveId);
        }
        // Binding follows the order of the placeholders in the SQL. For example, driveId "d" and
        // id "v" delete every video of "d" except "v". If id is null, `id != NULL` is never true
        // and nothing is deleted; the same holds when driveId is null.
        _argIndex = 2;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release runs after endTransaction on every path, including an exception, so the shared
          // statement is always returned.
          __preparedStmtOfDeleteByDrive.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final String id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The same pattern as rename, with one parameter: the id of the video to delete.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
          // Deleting an id that does not exist changes no rows and raises no error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object findByKey(final String driveId, final Continuation<? super VideoDb> $completion) {
    // The lookup is by drive_id, not by the video's own id. If several videos share the drive,
    // only the first row is returned, and without ORDER BY which row comes first is not fixed.
    final String _sql = "SELECT * FROM video WHERE drive_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (driveId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, driveId);
    }
    // The signal lets cancelling the calling coroutine stop the read while it runs.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<VideoDb>() {
      @Override
      public VideoDb call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfDriveId = CursorUtil.getColumnIndexOrThrow(_cursor, "drive_id");
          final VideoDb _result;
          // An empty cursor gives null; otherwise the first row's four columns are read, with NULL
          // columns kept as null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpDriveId;
            if (_cursor.isNull(_cursorIndexOfDriveId)) {
              _tmpDriveId = null;
            } else {
              _tmpDriveId = _cursor.getString(_cursorIndexOfDriveId);
            }
            _result = new VideoDb(_tmpId,_tmpTitle,_tmpUrl,_tmpDriveId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query is released only after its cursor is closed, on both the normal path
          // and the exception path.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final VideoDb video, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the new rowid, or -1 when OR IGNORE skipped the row.
          final Long _result = __insertionAdapterOfVideoDb.insertAndReturnId(video);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final VideoDb video, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns 0 when no row has the video's id. An OR ABORT constraint failure throws, and
          // endTransaction then rolls back.
          final Integer _total = __updateAdapterOfVideoDb.handle(video);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object replaceVideos(final VideoDb video, final Continuation<? super Unit> $completion) {
    // withTransaction suspends until the base logic finishes; an exception from it rolls back all
    // of its writes and reaches the caller.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> VideoDaoImpl.this.replaceVideosBase(video, __cont), $completion);
  }
}
