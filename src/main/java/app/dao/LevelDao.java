/*
 * Reads and writes rows of the SQLite `level` table through Room, and hands every operation to
 * CoroutinesRoom.execute so that the caller's Continuation receives the result. The constructor
 * builds the insert and update adapters and the shared statements once. The write methods reuse
 * them between an explicit begin and end of a transaction. The read methods acquire a pooled
 * RoomSQLiteQuery, bind its arguments and copy cursor rows into LevelDb objects. Rows are matched
 * by their string `id`, and `tour_id` groups levels for the per-tour lookup and for the pruning in
 * replaceIn.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.db.LevelDb;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class LevelDao extends ShareDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<LevelDb> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<LevelDb> updateAdapter;
    /**
     * A SharedSQLiteStatement compiles its SQL on first use and then reuses the one compiled
     * statement.
     */
    private final SharedSQLiteStatement deleteByTourIdStatement;
    private final SharedSQLiteStatement deleteAllStatement;

    public LevelDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<LevelDb>(database) {
            @Override
            public String createQuery() {
                // OR IGNORE skips a row that would break a constraint, such as an existing id,
                // instead of throwing; the adapter then reports -1 as that row's id.
                return "INSERT OR IGNORE INTO `level` (`id`,`number`,`is_locked`,`tour_id`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LevelDb entity) {
                // Nullable strings are bound with bindNull because bindString rejects null;
                // positions 1 to 4 follow the column order of the INSERT.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                statement.bindLong(2, entity.getNumber());
                // SQLite has no boolean type, so the flag is stored as 1 or 0; the readers below
                // turn any non-zero value back into true.
                statement.bindLong(3, (long) (entity.isLocked() ? 1 : 0));
                if (entity.getTourId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getTourId());
                }
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<LevelDb>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict undo this statement and throw;
                // setTransactionSuccessful is then skipped, so endTransaction rolls the
                // surrounding transaction back.
                return "UPDATE OR ABORT `level` SET `id` = ?,`number` = ?,`is_locked` = ?,`tour_id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LevelDb entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                statement.bindLong(2, entity.getNumber());
                statement.bindLong(3, (long) (entity.isLocked() ? 1 : 0));
                if (entity.getTourId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getTourId());
                }
                // Position 5 fills the WHERE clause with the entity's own id, so the row is
                // matched by its current key; a null id matches nothing because `id = NULL` is
                // never true, and the update counts 0 rows.
                if (entity.getId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getId());
                }
            }
        };
        deleteByTourIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM level WHERE tour_id = ?";
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM level";
            }
        };
    }

    /**
     * No Room type converters are needed because every mapped column is a string, an int or a
     * boolean.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insertAll(List<? extends LevelDb> entities, Continuation<? super List<Long>> continuation) {
        // The true flag makes Room run the Callable in its transaction context, and the explicit
        // begin and end wrap the whole batch, so a failure on any entity rolls back the rows
        // already inserted.
        return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                database.beginTransaction();
                List<Long> ids;
                try {
                    // Returns one row id per entity in list order, with -1 for each entity skipped
                    // by OR IGNORE; inserting [a, b] where b's id is already stored gives [row id
                    // of a, -1].
                    ids = insertionAdapter.insertAndReturnIdsList(entities);
                    // This stays the last step in the try: if insertion throws, the transaction is
                    // never marked successful and endTransaction rolls it back.
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return ids;
            }
        }, continuation);
    }

    @Override
    public Object updateAll(List<? extends LevelDb> entities, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                database.beginTransaction();
                try {
                    // handleMultiple runs the update once per entity and sums the affected row
                    // counts, so three entities of which one has no stored row return 2.
                    int updated = updateAdapter.handleMultiple(entities);
                    database.setTransactionSuccessful();
                    return updated;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    // Runs the base implementation inside a database transaction.
    @Override
    public Object upsertAll(List<? extends LevelDb> entities, Continuation<? super Unit> continuation) {
        // withTransaction suspends the caller and passes super.upsertAll a continuation bound to
        // the transaction, so its work runs inside that transaction and the caller resumes only
        // after it commits or fails.
        return RoomDatabaseKt.withTransaction(database,
                transactionContinuation -> super.upsertAll(entities, transactionContinuation), continuation);
    }

    // Deletes the levels of the tour whose ids are not in the given list.
    @Override
    public Object replaceIn(List<String> ids, String tourId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The SQL is built on each call because the number of placeholders equals
                // ids.size(); for ids [a, b] and tour t it becomes `DELETE FROM level WHERE id NOT
                // IN (?,?) AND tour_id = ?`, with a, b and t bound at positions 1, 2 and 3.
                StringBuilder builder = StringUtil.newStringBuilder();
                builder.append("DELETE FROM level WHERE id NOT IN (");
                int size = ids.size();
                // With an empty list this yields `NOT IN ()`, which SQLite accepts and treats as
                // true, so every level of the tour is deleted.
                StringUtil.appendPlaceholders(builder, size);
                String sql = builder.append(") AND tour_id = ").append("?").toString();
                SupportSQLiteStatement statement = database.compileStatement(sql);
                int index = 1;
                for (String id : ids) {
                    // A null id binds NULL inside the list, and `id NOT IN (...)` is then never
                    // true for a row missing from the list, so no row is deleted.
                    if (id == null) {
                        statement.bindNull(index);
                    } else {
                        statement.bindString(index, id);
                    }
                    index++;
                }
                // The tour placeholder comes after all list placeholders, so its 1-based index is
                // size + 1; a null tourId matches no row because `tour_id = NULL` is never true.
                int tourIdIndex = size + 1;
                if (tourId == null) {
                    statement.bindNull(tourIdIndex);
                } else {
                    statement.bindString(tourIdIndex, tourId);
                }
                database.beginTransaction();
                try {
                    // The count of deleted rows is discarded; the caller only learns that the call
                    // finished.
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    // Finds the level that the given drive belongs to.
    @Override
    public Object findByKey(String driveId, Continuation<? super LevelDb> continuation) {
        // The subquery takes the drive's level_id; if no drive has that id it yields NULL, the
        // outer comparison fails and the method returns null. The 1 is the number of arguments the
        // pooled query must hold.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT * FROM level WHERE id = (\n            SELECT level_id FROM drive WHERE id = ? LIMIT 1\n        )\n        ",
                1);
        if (driveId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, driveId);
        }
        // The same signal goes to execute and to the cursor query, so cancelling the calling
        // coroutine can stop a running SQLite query.
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new Callable<LevelDb>() {
            @Override
            public LevelDb call() {
                LevelDb level = null;
                Cursor cursor = DBUtil.query(database, query, false, signal);
                try {
                    // Columns are looked up by name because SELECT * returns them in table order;
                    // a missing column throws instead of reading the wrong field.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
                    int isLockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_locked");
                    int tourIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tour_id");
                    // Only the first row is mapped; with no row the method returns null.
                    if (cursor.moveToFirst()) {
                        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        int number = cursor.getInt(numberIndex);
                        boolean isLocked = cursor.getInt(isLockedIndex) != 0;
                        String tourId = cursor.isNull(tourIdIndex) ? null : cursor.getString(tourIdIndex);
                        level = new LevelDb(id, number, isLocked, tourId);
                    }
                } finally {
                    cursor.close();
                    // release returns the query to Room's pool; it runs after the cursor is
                    // closed, even when mapping throws, and the query is not touched afterwards.
                    query.release();
                }
                return level;
            }
        }, continuation);
    }

    @Override
    public Object findAllByKey(String tourId, Continuation<? super List<LevelDb>> continuation) {
        // A null tourId binds NULL, which `tour_id = NULL` never matches, so the result is an
        // empty list rather than the levels that have no tour.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM level WHERE tour_id = ?", 1);
        if (tourId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, tourId);
        }
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new Callable<List<LevelDb>>() {
            @Override
            public List<LevelDb> call() {
                Cursor cursor = DBUtil.query(database, query, false, signal);
                List<LevelDb> list;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
                    int isLockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_locked");
                    int tourIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tour_id");
                    // The list is presized from the cursor count; an empty cursor gives an empty
                    // list, never null.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        int number = cursor.getInt(numberIndex);
                        boolean isLocked = cursor.getInt(isLockedIndex) != 0;
                        String levelTourId = cursor.isNull(tourIdIndex) ? null : cursor.getString(tourIdIndex);
                        list.add(new LevelDb(id, number, isLocked, levelTourId));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return list;
            }
        }, continuation);
    }

    @Override
    public Object insert(LevelDb entity, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() {
                database.beginTransaction();
                try {
                    // Returns the new row id, or -1 when OR IGNORE skipped the row because of a
                    // conflict.
                    long id = insertionAdapter.insertAndReturnId(entity);
                    database.setTransactionSuccessful();
                    return id;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(LevelDb entity, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                database.beginTransaction();
                try {
                    // Returns 1 when a row with the entity's id was found and rewritten, 0
                    // otherwise.
                    int updated = updateAdapter.handle(entity);
                    database.setTransactionSuccessful();
                    return updated;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }
}
