/*
 * Reads and writes rows of the t_signal table through Room; each row holds a type, a start and an
 * end time in milliseconds, and the id of its video. The constructor builds an insert adapter, an
 * update adapter and a shared delete statement once, and the six suspend-style methods reuse them
 * by handing Callables to CoroutinesRoom.execute. Every write runs on Room's transaction path
 * inside begin, setTransactionSuccessful and end, so an exception rolls it back. The lookup by
 * video id runs as a cancellable read. The type crosses the database as a string through a single
 * RecordTypeConverter, and startMs and endMs are stored in the from and to columns.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.converters.RecordTypeConverter;
import app.db.ClipDb;
import app.tour.model.Side;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access for the t_signal table (turning signals of a video). from and to are SQL keywords
 * and stay backtick-quoted.
 */
public final class SignalDaoImpl extends FolderDao {
    /**
     * One converter instance serves both binders and the row reader, so a Side is written and
     * parsed by the same mapping.
     */
    private final RecordTypeConverter typeConverter = new RecordTypeConverter();
    private final RoomDatabase database;
    private final EntityInsertionAdapter<ClipDb> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<ClipDb> updateAdapter;
    private final SharedSQLiteStatement deleteByVideoStatement;

    public SignalDaoImpl(RoomDatabase database) {
        this.database = database;
        // OR IGNORE: a row that would break a uniqueness rule, such as one with an id already
        // present, is skipped without an error, and the stored row keeps its values.
        insertionAdapter = new EntityInsertionAdapter<ClipDb>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `t_signal` (`id`,`type`,`from`,`to`,`video_id`) VALUES (?,?,?,?,?)";
            }

            // Placeholders are bound by position; 3 and 4 take startMs and endMs for the from and
            // to columns.
            @Override
            public void bind(SupportSQLiteStatement statement, ClipDb entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                // The converter's string is stored unchanged; a null result becomes SQL NULL.
                final String fromTypeValue2 = typeConverter.fromType(entity.getType());
                if (fromTypeValue2 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, fromTypeValue2);
                }
                statement.bindLong(3, entity.getStartMs());
                statement.bindLong(4, entity.getEndMs());
                if (entity.getVideoId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getVideoId());
                }
            }
        };
        // The update binder repeats the five insert bindings and then binds the id again as
        // placeholder 6 for the WHERE clause; any change to the column list must be mirrored in
        // both binders and both query strings.
        updateAdapter = new EntityDeletionOrUpdateAdapter<ClipDb>(database) {
            @Override
            public String createQuery() {
                // Rows are matched on the primary key, which is also written back unchanged.
                return "UPDATE OR ABORT `t_signal` SET `id` = ?,`type` = ?,`from` = ?,`to` = ?,`video_id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ClipDb entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                final String fromTypeValue2 = typeConverter.fromType(entity.getType());
                if (fromTypeValue2 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, fromTypeValue2);
                }
                statement.bindLong(3, entity.getStartMs());
                statement.bindLong(4, entity.getEndMs());
                if (entity.getVideoId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getVideoId());
                }
                // With a null id the clause becomes id = NULL, which matches nothing, so the
                // update changes no row and reports 0.
                if (entity.getId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.getId());
                }
            }
        };
        deleteByVideoStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM t_signal WHERE video_id = ?";
            }
        };
    }

    /**
     * The converters are created as fields of this class, so none are listed here.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(final ClipDb entity, Continuation<? super Long> continuation) {
        // The true flag sends the Callable through Room's transaction path; the Object returned is
        // the coroutine result or the suspension marker.
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() {
                // Success is marked only after the insert returns, so if it throws, endTransaction
                // rolls back.
                database.beginTransaction();
                try {
                    // The new row id, or -1 when OR IGNORE skipped the row.
                    final Long result = insertionAdapter.insertAndReturnId(entity);
                    database.setTransactionSuccessful();
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAll(final List<? extends ClipDb> entities, Continuation<? super List<Long>> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                // One transaction covers the whole list: if any entity throws, none of the rows
                // inserted earlier in this call remain.
                database.beginTransaction();
                try {
                    // One id per entity in input order; -1 for a row OR IGNORE skipped.
                    final List<Long> result = insertionAdapter.insertAndReturnIdsList(entities);
                    database.setTransactionSuccessful();
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final ClipDb entity, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                // UPDATE OR ABORT throws on a constraint failure; the exception passes to the
                // caller, setTransactionSuccessful is skipped and endTransaction rolls the change
                // back.
                database.beginTransaction();
                try {
                    // The number of rows changed, 0 when no row has the key.
                    final Integer result = updateAdapter.handle(entity);
                    database.setTransactionSuccessful();
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateAll(final List<? extends ClipDb> entities, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                // Entities are updated in list order within one transaction, so an abort on any of
                // them also undoes those before it. Example: if the second of three entities
                // breaks a constraint, the call throws and none of the three rows changes.
                database.beginTransaction();
                try {
                    // The total number of rows changed.
                    final Integer result = updateAdapter.handleMultiple(entities);
                    database.setTransactionSuccessful();
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object findAllByOwner(final String owner, Continuation<? super List<ClipDb>> continuation) {
        // Pooled query; the finally block releases it once the cursor is closed.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_signal WHERE video_id = ?", 1);
        // A null owner binds NULL, which no video_id equals in SQL, so the list comes back empty.
        if (owner == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, owner);
        }
        // Ties the query to the calling coroutine, so cancelling the coroutine cancels the read.
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new Callable<List<ClipDb>>() {
            @Override
            public List<ClipDb> call() {
                final Cursor cursor = DBUtil.query(database, query, false, signal);
                try {
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    // The from and to columns map back to startMs and endMs; both are read as
                    // longs with no null check, so a NULL would read as 0.
                    final int startMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "from");
                    final int endMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "to");
                    final int videoIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video_id");
                    // Sized to the row count. No match gives an empty list, never null.
                    final List<ClipDb> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final Long id = cursor.isNull(idIndex) ? null : cursor.getLong(idIndex);
                        final String typeValue = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                        // A NULL type column reaches the converter as null, and its return value
                        // goes into the ClipDb unchanged.
                        final Side type = typeConverter.toType(typeValue);
                        final long startMs = cursor.getLong(startMsIndex);
                        final long endMs = cursor.getLong(endMsIndex);
                        final String videoId = cursor.isNull(videoIdIndex) ? null : cursor.getString(videoIdIndex);
                        list.add(new ClipDb(id, type, startMs, endMs, videoId));
                    }
                    return list;
                } finally {
                    // The cursor is closed before the query returns to the pool, whether the loop
                    // finished or threw.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteById(final String id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Deletes every signal of the video with this id.
                final SupportSQLiteStatement statement = deleteByVideoStatement.acquire();
                // A null id binds NULL, which equals no video_id, so nothing is deleted.
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                // Binding precedes the transaction; the finally block ends it and hands the shared
                // statement back even if the delete throws.
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteByVideoStatement.release(statement);
                }
            }
        }, continuation);
    }
}
