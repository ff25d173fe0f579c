/*
 * Maps rows of the `drive` table to and from DriveDb objects on a Room database, through
 * suspend-style methods that take a Continuation and return Object. The write methods other than
 * upsertAll go through CoroutinesRoom.execute with the transaction flag set, and each opens and
 * ends its own transaction around an adapter or a compiled statement. The read methods acquire a
 * RoomSQLiteQuery and bind its arguments on the calling thread, then map the cursor inside the
 * callable and release the query in a finally block. The insertion and update adapters are built
 * once in the constructor and shared by every call on the instance. upsertAll runs the superclass
 * logic inside RoomDatabaseKt.withTransaction, so all of its writes commit or roll back together.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.db.DriveDb;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DriveDaoImpl extends TagDao {
  // Every adapter, shared statement, query and transaction in this class runs against this one
  // database.
  private final RoomDatabase __db;

  // Shared by insert and insertAll; it binds one DriveDb per execution, in the column order of its
  // SQL.
  private final EntityInsertionAdapter<DriveDb> __insertionAdapterOfDriveDb;

  // Shared by update and updateAll; it matches rows by the entity's id.
  private final EntityDeletionOrUpdateAdapter<DriveDb> __updateAdapterOfDriveDb;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public DriveDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDriveDb = new EntityInsertionAdapter<DriveDb>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a row that breaks a key or uniqueness constraint is skipped without an
        // error, and the insert reports rowid -1 for it.
        return "INSERT OR IGNORE INTO `drive` (`id`,`title`,`description`,`image_url`,`level_id`,`video_id`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final DriveDb entity) {
        // Positions 1 to 6 follow the column list in createQuery, so reordering either one without
        // the other puts values into the wrong columns; nulls go through bindNull because
        // bindString does not accept null.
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
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDescription());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getImageUrl());
        }
        if (entity.getLevelId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLevelId());
        }
        if (entity.getVideoId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getVideoId());
        }
      }
    };
    this.__updateAdapterOfDriveDb = new EntityDeletionOrUpdateAdapter<DriveDb>(__db) {
      @Override
      public String createQuery() {
        // The SET clause rewrites every column, including id, and the WHERE clause uses the same
        // id. For example, an entity with id "a" binds "a" at positions 1 and 7, so the row keeps
        // its key.
        return "UPDATE OR ABORT `drive` SET `id` = ?,`title` = ?,`description` = ?,`image_url` = ?,`level_id` = ?,`video_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final DriveDb entity) {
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
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDescription());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getImageUrl());
        }
        if (entity.getLevelId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLevelId());
        }
        if (entity.getVideoId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getVideoId());
        }
        // Position 7 is the WHERE id and is read from the same getter as position 1; a null id
        // binds NULL here, and `id = NULL` matches no row.
        if (entity.getId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getId());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM drive";
        return _query;
      }
    };
  }

  // The list is empty because every column is bound and read as a plain String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Runs the superclass implementation; called inside the transaction of upsertAll.
  private Object replaceDrivesBase(final List<? extends DriveDb> value,
      final Continuation<? super Unit> $completion) {
    // Calling super directly skips this class's own upsertAll override, which would otherwise
    // start another withTransaction and call back into this method without end.
    return super.upsertAll(value, $completion);
  }

  @Override
  public Object insertAll(final List<? extends DriveDb> drives,
      final Continuation<? super List<Long>> $completion) {
    // The true flag tells Room that the callable runs a transaction, so Room dispatches it on the
    // database's transaction executor and not on its query executor.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns one rowid per input entity, in input order, with -1 for each row skipped by OR
          // IGNORE. An empty list gives an empty result and the empty transaction still commits.
          final List<Long> _result = __insertionAdapterOfDriveDb.insertAndReturnIdsList(drives);
          // This is reached only when the adapter returns normally. On an exception the finally
          // block runs __db.endTransaction() without it.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateAll(final List<? extends DriveDb> drives,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple adds up the rows changed by each entity. For example, if two of three
          // drives exist, the result is 2; an entity whose id matches no row adds 0.
          final Integer _result = __updateAdapterOfDriveDb.handleMultiple(drives);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertAll(final List<? extends DriveDb> value,
      final Continuation<? super Unit> $completion) {
    // The lambda gets the transaction's continuation. If the base logic throws, withTransaction
    // rolls back every write it made and passes the exception on to the caller.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> DriveDaoImpl.this.replaceDrivesBase(value, __cont), $completion);
  }

  // Deletes the drives of the given level whose ids are not in the list.
  @Override
  public Object replaceIn(final List<String> ids, final String levelId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Builds one placeholder per id. For example, ids ["a","b"] with level "L" give `DELETE
        // FROM drive WHERE id NOT IN (?,?) AND level_id = ?` with arguments a, b, L. SQLite
        // accepts an empty list, and NOT IN () is true, so an empty ids list deletes every drive
        // of the level.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM drive WHERE id NOT IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND level_id = ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled on each call because its SQL text depends on the size of the
        // list.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : ids) {
          // A null element makes NOT IN evaluate to NULL for every id not in the list, and then
          // nothing is deleted.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        // The level parameter comes after all the id placeholders, so its position is the list
        // size plus one.
        _argIndex = 1 + _inputSize;
        // A null levelId binds NULL, and `level_id = NULL` is never true, so the delete then
        // removes no rows.
        if (levelId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, levelId);
        }
        // The transaction starts only after binding, so it covers just the single delete.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object findByKey(final String id, final Continuation<? super DriveDb> $completion) {
    // Because the statement is `id = ?`, a null id matches no row and the method returns null.
    final String _sql = "SELECT * FROM drive WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Cancelling the calling coroutine can signal this object to stop a running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag marks a read that runs without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DriveDb>() {
      @Override
      public DriveDb call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          // Column indices are resolved by name once before the loop, and a missing column throws
          // at this point and not while a row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "level_id");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
          final DriveDb _result;
          // Only the first row is mapped; when the cursor is empty, moveToFirst returns false and
          // the result is null.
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
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpLevelId;
            if (_cursor.isNull(_cursorIndexOfLevelId)) {
              _tmpLevelId = null;
            } else {
              _tmpLevelId = _cursor.getString(_cursorIndexOfLevelId);
            }
            final String _tmpVideoId;
            if (_cursor.isNull(_cursorIndexOfVideoId)) {
              _tmpVideoId = null;
            } else {
              _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
            }
            _result = new DriveDb(_tmpId,_tmpTitle,_tmpDescription,_tmpImageUrl,_tmpLevelId,_tmpVideoId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The query returns to Room's shared pool. This runs only after the cursor is closed,
          // and on every path, because a pooled query must not be reused while a cursor still
          // reads it.
          _statement.release();
        }
      }
    }, $completion);
  }

  // The filter uses the level_id column. An empty list gives `IN ()`, which matches no row, so the
  // result is an empty list; null elements match nothing.
  @Override
  public Object findAllByIds(final List<String> levelIds,
      final Continuation<? super List<DriveDb>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM drive WHERE level_id IN (");
    final int _inputSize = levelIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the number of placeholders, because acquire sizes the query's
    // bind slots from it.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : levelIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DriveDb>>() {
      @Override
      public List<DriveDb> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "level_id");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
          // The list is presized to the row count, so adding rows does not grow it.
          final List<DriveDb> _result = new ArrayList<DriveDb>(_cursor.getCount());
          // Rows come in the order SQLite returns them, since the query has no ORDER BY.
          while (_cursor.moveToNext()) {
            final DriveDb _item_1;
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
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpLevelId;
            if (_cursor.isNull(_cursorIndexOfLevelId)) {
              _tmpLevelId = null;
            } else {
              _tmpLevelId = _cursor.getString(_cursorIndexOfLevelId);
            }
            final String _tmpVideoId;
            if (_cursor.isNull(_cursorIndexOfVideoId)) {
              _tmpVideoId = null;
            } else {
              _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
            }
            _item_1 = new DriveDb(_tmpId,_tmpTitle,_tmpDescription,_tmpImageUrl,_tmpLevelId,_tmpVideoId);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final DriveDb drive, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the new rowid, or -1 when OR IGNORE skipped the row.
          final Long _result = __insertionAdapterOfDriveDb.insertAndReturnId(drive);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final DriveDb drive, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the rows changed, which is 0 when no row has the entity's id. Under OR ABORT a
          // constraint violation throws, and endTransaction then rolls back without marking
          // success.
          final Integer _total = __updateAdapterOfDriveDb.handle(drive);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
