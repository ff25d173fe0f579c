/*
 * Stores and fetches frame rows through Room, each holding an id, a timestamp in milliseconds,
 * four coordinates x_1, y_1, x_2, y_2 and the id of the crit item it belongs to. Inserts and
 * updates run as suspending writes, each in its own transaction, through adapters prepared once in
 * the constructor. findAllByIds loads every frame whose crit_item_id is in a given list and maps
 * each cursor row to a FrameDb. Rows are keyed by id, which the update statement both matches and
 * rewrites.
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

import app.db.FrameDb;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access for the frame table. A null id is bound as NULL, so SQLite assigns the next id.
 */
public final class FrameDao extends SubtitleDao {
    private final RoomDatabase database;
    /**
     * Its statement is compiled once from createQuery and reused for every entity inserted.
     */
    private final EntityInsertionAdapter<FrameDb> insertionAdapter;
    /**
     * Used through handle and handleMultiple with the UPDATE statement it defines below, keyed by
     * id.
     */
    private final EntityDeletionOrUpdateAdapter<FrameDb> updateAdapter;

    public FrameDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<FrameDb>(database) {
            @Override
            public String createQuery() {
                // OR IGNORE makes a row whose id already exists be skipped, keeping the stored
                // frame instead of replacing it.
                return "INSERT OR IGNORE INTO `frame` (`id`,`timestamp_ms`,`x_1`,`y_1`,`x_2`,`y_2`,`crit_item_id`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FrameDb entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                // The timestamp is a primitive and always bound; the coordinates are widened to
                // double for REAL storage and read back with getFloat in findAllByIds.
                statement.bindLong(2, entity.getTimestampMs());
                statement.bindDouble(3, entity.getX1());
                statement.bindDouble(4, entity.getY1());
                statement.bindDouble(5, entity.getX2());
                statement.bindDouble(6, entity.getY2());
                // A frame with a null crit_item_id is stored, but findAllByIds can never return
                // it, because an IN list never matches NULL.
                if (entity.getCritItemId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getCritItemId());
                }
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<FrameDb>(database) {
            @Override
            public String createQuery() {
                // Rows are matched on the primary key, which is also written back unchanged.
                return "UPDATE OR ABORT `frame` SET `id` = ?,`timestamp_ms` = ?,`x_1` = ?,`y_1` = ?,`x_2` = ?,`y_2` = ?,`crit_item_id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FrameDb entity) {
                // Placeholders 1 to 7 are the SET values in the query's column order; placeholder
                // 8 repeats the id for the WHERE clause.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                statement.bindLong(2, entity.getTimestampMs());
                statement.bindDouble(3, entity.getX1());
                statement.bindDouble(4, entity.getY1());
                statement.bindDouble(5, entity.getX2());
                statement.bindDouble(6, entity.getY2());
                if (entity.getCritItemId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getCritItemId());
                }
                // A null id binds NULL here, and id = NULL matches no row, so updating an entity
                // without an id changes nothing and yields 0.
                if (entity.getId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getId());
                }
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
    public Object insert(final FrameDb entity, Continuation<? super Long> continuation) {
        // The true flag tells Room the callable writes in a transaction; the new id reaches the
        // caller through the continuation.
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() {
                // An exception skips setTransactionSuccessful, and endTransaction in the finally
                // block then rolls the insert back.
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
    public Object insertAll(final List<? extends FrameDb> entities, Continuation<? super List<Long>> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                // One transaction covers the whole list, so an exception on any entity rolls back
                // every frame inserted before it.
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
    public Object update(final FrameDb entity, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                // OR ABORT makes a constraint conflict throw, and the finally block then ends the
                // transaction without marking it successful, rolling it back.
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
    public Object updateAll(final List<? extends FrameDb> entities, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                // All updates share one transaction, so a failure part way through undoes the
                // earlier ones; the count sums the rows each entity changed.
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
    public Object findAllByIds(final List<String> ids, Continuation<? super List<FrameDb>> continuation) {
        final StringBuilder builder = StringUtil.newStringBuilder();
        // Matches on crit_item_id, not on the frame id, so ids [c1] returns every frame stored for
        // crit item c1.
        builder.append("SELECT * FROM frame WHERE crit_item_id IN (");
        final int size = ids.size();
        // Appends one comma-separated ? per id, so the query takes exactly size arguments.
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size + 0);
        int index = 1;
        // Ids bind to arguments 1 to size in list order; a null element binds NULL and matches
        // nothing.
        for (String item : ids) {
            if (item == null) {
                query.bindNull(index);
            } else {
                query.bindString(index, item);
            }
            index++;
        }
        // Lets cancelling the calling coroutine cancel the running query.
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        // The false flag marks a read that needs no transaction.
        return CoroutinesRoom.execute(database, false, signal, new Callable<List<FrameDb>>() {
            @Override
            public List<FrameDb> call() {
                final Cursor cursor = DBUtil.query(database, query, false, signal);
                try {
                    // Columns are located by name, so the order of SELECT * does not matter; a
                    // missing column throws here.
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int timestampMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp_ms");
                    final int x1Index = CursorUtil.getColumnIndexOrThrow(cursor, "x_1");
                    final int y1Index = CursorUtil.getColumnIndexOrThrow(cursor, "y_1");
                    final int x2Index = CursorUtil.getColumnIndexOrThrow(cursor, "x_2");
                    final int y2Index = CursorUtil.getColumnIndexOrThrow(cursor, "y_2");
                    final int critItemIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "crit_item_id");
                    // Sized to the row count. No match gives an empty list, never null.
                    final List<FrameDb> list = new ArrayList<>(cursor.getCount());
                    // There is no ORDER BY, so frames are not guaranteed to come back in
                    // timestamp, id or list order.
                    while (cursor.moveToNext()) {
                        // The id is read with getInt into an Integer; a NULL column becomes null.
                        final Integer id = cursor.isNull(idIndex) ? null : cursor.getInt(idIndex);
                        final long timestampMs = cursor.getLong(timestampMsIndex);
                        // Coordinates are read back as float, the type the insert widened from.
                        final float x1 = cursor.getFloat(x1Index);
                        final float y1 = cursor.getFloat(y1Index);
                        final float x2 = cursor.getFloat(x2Index);
                        final float y2 = cursor.getFloat(y2Index);
                        // The crit item id is checked with isNull first, so a NULL becomes null
                        // rather than a default string.
                        final String critItemId = cursor.isNull(critItemIdIndex) ? null : cursor.getString(critItemIdIndex);
                        list.add(new FrameDb(id, timestampMs, x1, y1, x2, y2, critItemId));
                    }
                    return list;
                } finally {
                    // The cursor is closed and the pooled query released even if mapping a row
                    // throws.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
}
