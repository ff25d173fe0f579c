/*
 * Maps CritItemDb objects to and from rows of the crit_item table on top of Room's runtime
 * classes. Writes go through a cached INSERT OR IGNORE statement and a cached UPDATE OR ABORT
 * statement keyed on id. Each write runs inside an explicit transaction, scheduled on Room's
 * coroutine executors by CoroutinesRoom.execute, so every public method returns its result through
 * the Continuation it receives. Reads bind a pooled RoomSQLiteQuery, walk the cursor and rebuild
 * entities. upsertAll adds only a suspending transaction around the inherited implementation, and
 * moveAll builds its SQL per call because its placeholder count varies.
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

import kotlin.Unit;
import kotlin.coroutines.Continuation;



import app.converters.CategoryConverter;
import app.db.CritItemDb;
import app.tour.model.CritItem;

/**
 * Reads and writes CritItemDb rows in `crit_item`, grouped by video_id. The item type is stored as
 * a string through CategoryConverter in both directions.
 */
public final class CritItemDao_Impl extends PlaylistDao {
    /**
     * One instance is used by both write adapters and by findAllByParent, so a type value written
     * here is read back through the same mapping.
     */
    private final CategoryConverter typeConverter = new CategoryConverter();

    /**
     * Source of transactions, compiled statements and cursors for every method; all work below
     * runs against this one database.
     */
    private final RoomDatabase db;

    /**
     * Room compiles the SQL from createQuery once and rebinds it for each entity, so the bind
     * positions below must stay aligned with that column list.
     */
    private final EntityInsertionAdapter<CritItemDb> insertAdapter;

    /**
     * Backs both update and updateAll; handle and handleMultiple report how many rows changed.
     */
    private final EntityDeletionOrUpdateAdapter<CritItemDb> updateAdapter;

    private final SharedSQLiteStatement deleteByVideoStatement;

    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Only builds the adapters and shared statements; no SQL runs until a method first uses one of
     * them.
     */
    public CritItemDao_Impl(RoomDatabase database) {
        db = database;
        insertAdapter = new EntityInsertionAdapter<CritItemDb>(database) {
            @Override
            public String createQuery() {
                // OR IGNORE skips an entity whose key already exists instead of failing or
                // replacing it, and Room then reports -1 for that entity instead of a row id.
                return "INSERT OR IGNORE INTO `crit_item` (`id`,`reward`,`title`,`type`,`priority`,`video_id`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CritItemDb entity) {
                // Positions 1 to 6 follow the column list in createQuery; nullable strings bind
                // SQL NULL explicitly because bindString does not accept null.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                statement.bindLong(2, entity.getReward());
                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }
                // The enum is converted before binding; when the converter yields null the column
                // stores NULL.
                final String tmpenumtoString = typeConverter.fromType(entity.getType());
                if (tmpenumtoString == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, tmpenumtoString);
                }
                statement.bindLong(5, entity.getPriority());
                if (entity.getVideoId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getVideoId());
                }
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<CritItemDb>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw, so setTransactionSuccessful is
                // skipped and the surrounding transaction rolls back.
                return "UPDATE OR ABORT `crit_item` SET `id` = ?,`reward` = ?,`title` = ?,`type` = ?,`priority` = ?,`video_id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CritItemDb entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                statement.bindLong(2, entity.getReward());
                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }
                final String tmpenumtoString = typeConverter.fromType(entity.getType());
                if (tmpenumtoString == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, tmpenumtoString);
                }
                statement.bindLong(5, entity.getPriority());
                if (entity.getVideoId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getVideoId());
                }
                // Position 7 is the WHERE key, bound to the same id as position 1, so an update
                // rewrites every column of the matched row but leaves its id as it was.
                if (entity.getId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getId());
                }
            }
        };
        deleteByVideoStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM crit_item WHERE video_id = ?";
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM crit_item";
            }
        };
    }

    /**
     * Empty because the one converter this class needs is created directly as a field.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Calls the inherited upsertAll through super, not this, so the override below does not end up
     * calling itself.
     */
    private Object runUpsertCritItems(List items, Continuation continuation) {
        return super.upsertAll(items, continuation);
    }

    @Override
    public Object insertAll(final List<? extends CritItemDb> items, Continuation<? super List<Long>> continuation) {
        // The true flag makes CoroutinesRoom use Room's transaction executor; the explicit begin
        // and end then make the whole batch one unit, so one failing insert rolls back all of
        // them.
        return CoroutinesRoom.execute(db, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws java.lang.Exception {
                db.beginTransaction();
                try {
                    // One result per entity in list order; for three items where only the second
                    // one's key already exists, the result is the first new row id, -1, then the
                    // third new row id.
                    final List<Long> _result = insertAdapter.insertAndReturnIdsList(items);
                    db.setTransactionSuccessful();
                    return _result;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateAll(final List<? extends CritItemDb> items, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws java.lang.Exception {
                db.beginTransaction();
                try {
                    // Sum of changed rows across all items; an item whose id matches no row adds
                    // 0, so three items with one unknown id give 2.
                    final int _total = updateAdapter.handleMultiple(items);
                    db.setTransactionSuccessful();
                    return _total;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object upsertAll(final List<? extends CritItemDb> items, Continuation<? super Unit> continuation) {
        // withTransaction suspends and hands the block a new continuation; everything the
        // inherited upsert does shares one transaction, so a failure part way leaves the table
        // unchanged.
        return RoomDatabaseKt.withTransaction(db, continuation1 -> {
            return CritItemDao_Impl.this.runUpsertCritItems(items, continuation1);
        }, continuation);
    }

    // Removes the video's items whose id is not in the given list.
    @Override
    public Object moveAll(final List<String> ids, final String parentId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws java.lang.Exception {
                // Built and compiled on every call because the number of placeholders follows
                // ids.size(); for ids [a, b] and parent v the SQL becomes DELETE FROM crit_item
                // WHERE id NOT IN (?,?) AND video_id = ? with a, b and v bound at 1, 2 and 3.
                var _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM crit_item WHERE id NOT IN (");
                int _inputSize = ids.size();
                // An empty list writes no placeholder, and SQLite treats NOT IN () as true, so
                // every item of that video is deleted; a null entry in the list makes NOT IN never
                // true, so nothing is deleted.
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(") AND video_id = ");
                _stringBuilder.append("?");
                var _sql = _stringBuilder.toString();
                var _stmt = db.compileStatement(_sql);
                int _argIndex = 1;
                for (var _item : ids) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }

                    _argIndex++;
                }

                // The video placeholder comes right after the id placeholders, at ids.size() + 1;
                // a null parentId binds NULL, and video_id = NULL matches no row.
                _argIndex = _inputSize + 1;
                var _tmpParentId = parentId;
                if (_tmpParentId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, _tmpParentId);
                }

                db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object findAllByParent(final String id, Continuation<? super List<CritItemDb>> continuation) {
        final String _sql = "SELECT * FROM crit_item WHERE video_id = ?";
        final int _argCount = 1;
        // Taken from Room's query pool and bound before the callable is scheduled; the finally
        // block below releases it, so it serves only this one call.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        // Reads pass false and use Room's query executor; the signal lets a cancelled coroutine
        // interrupt the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<CritItemDb>>() {
            @Override
            public List<CritItemDb> call() throws java.lang.Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, _cancellationSignal);
                try {
                    // Column positions are resolved once before the loop; a missing column throws
                    // rather than reading the wrong field.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfReward = CursorUtil.getColumnIndexOrThrow(_cursor, "reward");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
                    final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
                    // Sized to the row count; a video with no items gives an empty list, never
                    // null.
                    final List<CritItemDb> _result = new ArrayList<CritItemDb>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CritItemDb _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final int _tmpReward;
                        // reward and priority are read with getInt and no null branch, unlike the
                        // string columns.
                        _tmpReward = _cursor.getInt(_cursorIndexOfReward);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        // The stored string, null included, is passed to the converter as is, and
                        // its result becomes the entity's type.
                        final CritItem.CritType _tmpType_1 = typeConverter.toType(_tmpType);
                        final int _tmpPriority;
                        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                        final String _tmpVideoId;
                        if (_cursor.isNull(_cursorIndexOfVideoId)) {
                            _tmpVideoId = null;
                        } else {
                            _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
                        }
                        _item = new CritItemDb(_tmpId, _tmpReward, _tmpTitle, _tmpType_1, _tmpPriority, _tmpVideoId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed first and the pooled query released after it, on
                    // success and on error alike.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final CritItemDb item, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(db, true, new Callable<Long>() {
            @Override
            public Long call() throws java.lang.Exception {
                db.beginTransaction();
                try {
                    // The new row id, or -1 when OR IGNORE skipped the item because its key
                    // already existed.
                    final long _result = insertAdapter.insertAndReturnId(item);
                    db.setTransactionSuccessful();
                    return _result;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final CritItemDb item, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws java.lang.Exception {
                db.beginTransaction();
                try {
                    // Number of changed rows, so 0 when no row has the item's id.
                    final int _total = updateAdapter.handle(item);
                    db.setTransactionSuccessful();
                    return _total;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }
}
