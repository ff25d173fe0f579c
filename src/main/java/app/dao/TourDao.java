/*
 * Maps TourDb objects to and from rows of the tour table, storing status and type as strings
 * through their converters and the image URL list as a single string. Writes use a cached INSERT
 * OR IGNORE statement and a cached UPDATE OR ABORT statement keyed on id, each inside an explicit
 * transaction that CoroutinesRoom.execute schedules on Room's executors, with results returned
 * through the Continuation. The three read methods bind a pooled RoomSQLiteQuery, walk the cursor
 * and rebuild entities through the same converters used for writing. upsertAll and syncAll wrap
 * inherited logic in a suspending transaction, while clear and deleteByIds remove rows in bulk.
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



import app.converters.RequestTypeConverter;
import app.converters.StringListConverter;
import app.converters.RequestStatusConverter;
import app.db.TourDb;
import app.tour.model.TourInfo;

/**
 * Holds no state beyond the converters, the database handle and three cached statements set in the
 * constructor; the inherited upsertAll and syncAll logic is reached only through the private
 * helpers near the end.
 */
public final class TourDao extends MediaFileDao {
    /**
     * The three converters are shared by both write adapters and by all three read paths, so a
     * value written is read back through the same mapping.
     */
    private final RequestStatusConverter statusConverter = new RequestStatusConverter();
    private final RequestTypeConverter typeConverter = new RequestTypeConverter();
    private final StringListConverter listConverter = new StringListConverter();

    /**
     * Source of transactions, compiled statements and cursors for every method below.
     */
    private final RoomDatabase db;

    /**
     * Room compiles the SQL once and rebinds it for each tour, so the bind positions below must
     * stay aligned with the column list in createQuery.
     */
    private final EntityInsertionAdapter<TourDb> insertAdapter;

    /**
     * Backs update and updateAll; handle and handleMultiple return the count of changed rows.
     */
    private final EntityDeletionOrUpdateAdapter<TourDb> updateAdapter;

    /**
     * Fixed SQL with no arguments; clear acquires it and must release it afterwards so the
     * compiled statement can be used again.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Only builds the adapters and the shared statement; no SQL runs until a method first needs
     * one.
     */
    public TourDao(RoomDatabase database) {
        db = database;
        insertAdapter = new EntityInsertionAdapter<TourDb>(database) {
            @Override
            public String createQuery() {
                // OR IGNORE skips a tour whose key already exists instead of failing or replacing
                // it, and Room then reports -1 for it.
                return "INSERT OR IGNORE INTO `tour` (`id`,`title`,`description`,`status`,`type`,`image_urls`,`about_tour`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TourDb tour) {
                // Positions 1 to 7 follow the column list above; each nullable string binds NULL
                // explicitly because bindString does not accept null.
                if (tour.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, tour.getId());
                }
                if (tour.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, tour.getTitle());
                }
                if (tour.getDescription() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, tour.getDescription());
                }
                // Status and type go through their own converters before binding; a null from
                // either stores NULL in that column.
                final String tmpenumtoString = statusConverter.fromStatus(tour.getStatus());
                if (tmpenumtoString == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, tmpenumtoString);
                }
                final String tmpenumtoString_1 = typeConverter.fromType(tour.getType());
                if (tmpenumtoString_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, tmpenumtoString_1);
                }
                // The whole URL list becomes one string in image_urls; the read methods turn it
                // back with toList.
                final String tmpjsonfromList = listConverter.fromList(tour.getImageUrls());
                if (tmpjsonfromList == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, tmpjsonfromList);
                }
                // getAlnoTia fills the about_tour column, and the read methods pass about_tour
                // back as the last constructor argument.
                if (tour.getAlnoTia() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, tour.getAlnoTia());
                }
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<TourDb>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw, so the surrounding transaction is
                // never marked successful and rolls back.
                return "UPDATE OR ABORT `tour` SET `id` = ?,`title` = ?,`description` = ?,`status` = ?,`type` = ?,`image_urls` = ?,`about_tour` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TourDb entity) {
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
                // The same converters as the insert adapter, so an updated row stores values in
                // the same string form.
                final String tmpenumtoString = statusConverter.fromStatus(entity.getStatus());
                if (tmpenumtoString == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, tmpenumtoString);
                }
                final String tmpenumtoString_1 = typeConverter.fromType(entity.getType());
                if (tmpenumtoString_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, tmpenumtoString_1);
                }
                final String tmpjsonfromList = listConverter.fromList(entity.getImageUrls());
                if (tmpjsonfromList == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, tmpjsonfromList);
                }
                if (entity.getAlnoTia() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getAlnoTia());
                }
                // Position 8 is the WHERE key, bound to the same id as position 1, so the matched
                // row keeps its id while every other column is rewritten.
                if (entity.getId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getId());
                }
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM tour";
            }
        };
    }

    /**
     * Empty because every converter this class uses is created directly as a field.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(final TourDb tour, Continuation<? super Long> continuation) {
        // Passing true makes CoroutinesRoom use Room's transaction executor for this write.
        return CoroutinesRoom.execute(db, true, new Callable<Long>() {
            @Override
            public Long call() throws java.lang.Exception {
                db.beginTransaction();
                try {
                    // The new row id, or -1 when OR IGNORE skipped the tour because its key
                    // already existed.
                    final long rowid = insertAdapter.insertAndReturnId(tour);
                    db.setTransactionSuccessful();
                    return rowid;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final TourDb tour, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws java.lang.Exception {
                db.beginTransaction();
                try {
                    // Number of changed rows, so 0 when no row has the tour's id.
                    final int _total = updateAdapter.handle(tour);
                    db.setTransactionSuccessful();
                    return _total;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAll(final List<? extends TourDb> tours, Continuation<? super List<Long>> continuation) {
        return CoroutinesRoom.execute(db, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws java.lang.Exception {
                db.beginTransaction();
                try {
                    // One result per tour in list order, -1 for each skipped duplicate; all
                    // inserts share one transaction, so an exception rolls back the whole batch.
                    final List<Long> _result = insertAdapter.insertAndReturnIdsList(tours);
                    db.setTransactionSuccessful();
                    return _result;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateAll(final List<? extends TourDb> tours, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws java.lang.Exception {
                db.beginTransaction();
                try {
                    // Sum of changed rows across all tours; a tour whose id matches no row adds 0,
                    // so four tours with one unknown id give 3.
                    final int _total = updateAdapter.handleMultiple(tours);
                    db.setTransactionSuccessful();
                    return _total;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object upsertAll(final List<? extends TourDb> tours, Continuation<? super Unit> continuation) {
        // withTransaction suspends and hands the block a new continuation; everything the
        // inherited upsert does runs in one transaction and rolls back together on failure.
        return RoomDatabaseKt.withTransaction(db, continuation1 -> {
            return TourDao.this.runUpsertTours(tours, continuation1);
        }, continuation);
    }

    @Override
    public Object clear(Continuation<? super Unit> continuation) {
        // The shared statement is acquired before the transaction starts and released in finally
        // after it ends, so it is handed back even when the delete throws.
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws java.lang.Exception {
                var _stmt = deleteAllStatement.acquire();
                db.beginTransaction();
                try {
                    // Deletes every tour row; the count of deleted rows is discarded and the
                    // method returns Unit.
                    _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                    deleteAllStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    // Removes every tour whose id is not in the given list.
    @Override
    public Object deleteByIds(List<String> ids, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws java.lang.Exception {
                // For ids [t1, t2, t3] the SQL becomes DELETE FROM tour WHERE id NOT IN (?,?,?)
                // with t1, t2 and t3 bound at 1, 2 and 3.
                var _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM tour WHERE id NOT IN (");
                int _inputSize = ids.size();
                // An empty list writes no placeholder, and SQLite treats NOT IN () as true, so
                // every tour is deleted; a null entry in the list makes NOT IN never true, so no
                // tour is deleted.
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                var _sql = _stringBuilder.toString();
                // Compiled on every call rather than cached, because the placeholder count changes
                // with the size of the list.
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

                // Compiling and binding happen before the transaction; only the delete itself runs
                // inside it.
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

    /**
     * Calls the inherited syncAll through super, not this, so the override below does not call
     * itself again.
     */
    private Object runDeleteTours(List tours, Continuation continuation) {
        return super.syncAll(tours, continuation);
    }

    /**
     * Same pattern for upsertAll: super keeps the override from re-entering itself.
     */
    private Object runUpsertTours(List tours, Continuation continuation) {
        return super.upsertAll(tours, continuation);
    }

    @Override
    public Object syncAll(final List<TourDb> tours, Continuation<? super Unit> continuation) {
        // The inherited sync runs inside one suspending transaction, so a failure part way leaves
        // the table unchanged.
        return RoomDatabaseKt.withTransaction(db, continuation1 -> {
            return TourDao.this.runDeleteTours(tours, continuation1);
        }, continuation);
    }

    @Override
    public Object getAll(Continuation<? super List<TourDb>> continuation) {
        // No WHERE or ORDER BY clause, so every row comes back in whatever order SQLite returns
        // them.
        final String _sql = "SELECT * FROM tour";
        final int _argCount = 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // Reads pass false and use Room's query executor; the signal lets a cancelled coroutine
        // interrupt the query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<TourDb>>() {
            @Override
            public List<TourDb> call() throws java.lang.Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, _cancellationSignal);
                try {
                    // Column positions are resolved once before the loop; a missing column throws
                    // rather than reading the wrong field.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfImageUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "image_urls");
                    final int _cursorIndexOfAlnoTia = CursorUtil.getColumnIndexOrThrow(_cursor, "about_tour");
                    // Sized to the row count; an empty table gives an empty list, never null.
                    final List<TourDb> _result = new ArrayList<TourDb>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final TourDb _item;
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
                        final String _tmpStatus;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        }
                        // Status and type strings, nulls included, go to their converters
                        // unchanged, and the results fill the entity.
                        final TourInfo.Availability _tmpStatus_1 = statusConverter.toStatus(_tmpStatus);
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        final TourInfo.TourType _tmpType_1 = typeConverter.toType(_tmpType);
                        final String _tmpImageUrls;
                        if (_cursor.isNull(_cursorIndexOfImageUrls)) {
                            _tmpImageUrls = null;
                        } else {
                            _tmpImageUrls = _cursor.getString(_cursorIndexOfImageUrls);
                        }
                        // The single stored string is split back into a list by the same converter
                        // that wrote it.
                        final List<String> _tmpImageUrls_1 = listConverter.toList(_tmpImageUrls);
                        final String _tmpAlnoTia;
                        if (_cursor.isNull(_cursorIndexOfAlnoTia)) {
                            _tmpAlnoTia = null;
                        } else {
                            _tmpAlnoTia = _cursor.getString(_cursorIndexOfAlnoTia);
                        }
                        _item = new TourDb(_tmpId, _tmpTitle, _tmpDescription, _tmpStatus_1, _tmpType_1, _tmpImageUrls_1, _tmpAlnoTia);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed first and the pooled query released after it, whether
                    // the loop finished or threw.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    // Looks up the tour that the level with the given id belongs to.
    @Override
    public Object findById(final String id, Continuation<? super TourDb> continuation) {
        // LIMIT 1 keeps the inner query to one tour_id; when no level has that id, or its tour_id
        // matches no tour, the outer query finds no row and the method yields null. A level with
        // tour_id T7, for example, returns tour T7.
        final String _sql = "\n        SELECT * FROM tour WHERE id = (\n            SELECT tour_id FROM level WHERE id = ? LIMIT 1\n        )\n        ";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }

        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Passing false uses Room's query executor; the signal lets cancellation of the caller
        // stop the query.
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<TourDb>() {
            @Override
            public TourDb call() throws Exception {
                var _cursor = DBUtil.query(db, _statement, false, _cancellationSignal);
                try {
                    var _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    var _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    var _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    var _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    var _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    var _cursorIndexOfImageUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "image_urls");
                    var _cursorIndexOfAlnoTia = CursorUtil.getColumnIndexOrThrow(_cursor, "about_tour");
                    TourDb _result;
                    // Only the first row is read; an empty cursor yields null rather than
                    // throwing.
                    if (_cursor.moveToFirst()) {
                        String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }

                        String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }

                        String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }

                        String _tmpStatus;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        }

                        // Same conversions as getAll, so an entity read here matches one read
                        // there.
                        var _tmpStatus_1 = statusConverter.toStatus(_tmpStatus);
                        String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }

                        var _tmpType_1 = typeConverter.toType(_tmpType);
                        String _tmpImageUrls;
                        if (_cursor.isNull(_cursorIndexOfImageUrls)) {
                            _tmpImageUrls = null;
                        } else {
                            _tmpImageUrls = _cursor.getString(_cursorIndexOfImageUrls);
                        }

                        var _tmpImageUrls_1 = listConverter.toList(_tmpImageUrls);
                        String _tmpAlnoTia;
                        if (_cursor.isNull(_cursorIndexOfAlnoTia)) {
                            _tmpAlnoTia = null;
                        } else {
                            _tmpAlnoTia = _cursor.getString(_cursorIndexOfAlnoTia);
                        }

                        _result = new TourDb(_tmpId, _tmpTitle, _tmpDescription, _tmpStatus_1, _tmpType_1, _tmpImageUrls_1, _tmpAlnoTia);
                    } else {
                        _result = null;
                    }

                    return _result;
                } finally {
                    // Cursor closed before the pooled query is released, on every path out of the
                    // try.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object findByKey(final String id, Continuation<? super TourDb> continuation) {
        // Matches the tour's own id directly, without going through the level table.
        final String _sql = "SELECT * FROM tour WHERE id = ?";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }

        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<TourDb>() {
            @Override
            public TourDb call() throws Exception {
                var _cursor = DBUtil.query(db, _statement, false, _cancellationSignal);
                try {
                    var _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    var _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    var _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    var _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    var _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    var _cursorIndexOfImageUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "image_urls");
                    var _cursorIndexOfAlnoTia = CursorUtil.getColumnIndexOrThrow(_cursor, "about_tour");
                    TourDb _result;
                    // Reads at most one row; when no tour has this id the method returns null.
                    if (_cursor.moveToFirst()) {
                        String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }

                        String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }

                        String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }

                        String _tmpStatus;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        }

                        var _tmpStatus_1 = statusConverter.toStatus(_tmpStatus);
                        String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }

                        var _tmpType_1 = typeConverter.toType(_tmpType);
                        String _tmpImageUrls;
                        if (_cursor.isNull(_cursorIndexOfImageUrls)) {
                            _tmpImageUrls = null;
                        } else {
                            _tmpImageUrls = _cursor.getString(_cursorIndexOfImageUrls);
                        }

                        // The image URL string is turned back into a list by the same converter
                        // used on writes.
                        var _tmpImageUrls_1 = listConverter.toList(_tmpImageUrls);
                        String _tmpAlnoTia;
                        if (_cursor.isNull(_cursorIndexOfAlnoTia)) {
                            _tmpAlnoTia = null;
                        } else {
                            _tmpAlnoTia = _cursor.getString(_cursorIndexOfAlnoTia);
                        }

                        _result = new TourDb(_tmpId, _tmpTitle, _tmpDescription, _tmpStatus_1, _tmpType_1, _tmpImageUrls_1, _tmpAlnoTia);
                    } else {
                        _result = null;
                    }

                    return _result;
                } finally {
                    // Cursor closed, then the pooled query released, on success and on error
                    // alike.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
}
