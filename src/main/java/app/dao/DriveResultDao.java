/*
 * Reads and writes per-user drive results in drive_result through Room. insert and insertAll add
 * rows but leave an existing row for the same key untouched, while update and updateAll rewrite
 * rows found by user_id and drive_id; each write runs in its own transaction as a suspending call.
 * findByPair fetches one result and findAllByPair fetches the results of many drives for one user.
 * Both reads map columns back through the same statusConverter the writes use, and no statement
 * touches an id column, so the user and drive strings are the only way to address a row.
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

import app.converters.TaskStatusConverter;
import app.db.DriveStatusDb;
import app.tour.model.Drive;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access for the drive_result table: one result per user and drive. The status is stored as a
 * string through TaskStatusConverter.
 */
public final class DriveResultDao extends NoteDao {
    /**
     * Shared by both adapters and both finders, so statuses written and statuses read go through
     * one mapping.
     */
    private final TaskStatusConverter statusConverter = new TaskStatusConverter();
    private final RoomDatabase database;
    /**
     * Its statement is compiled once from createQuery and reused for every entity inserted.
     */
    private final EntityInsertionAdapter<DriveStatusDb> insertionAdapter;
    /**
     * Used through handle and handleMultiple with the UPDATE statement it defines below.
     */
    private final EntityDeletionOrUpdateAdapter<DriveStatusDb> updateAdapter;

    public DriveResultDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<DriveStatusDb>(database) {
            @Override
            public String createQuery() {
                // No id column is listed, so a row is known only by user_id and drive_id; with OR
                // IGNORE a second insert for the same pair keeps the first row and its score.
                return "INSERT OR IGNORE INTO `drive_result` (`status`,`score`,`avg_response_time_ms`,`user_id`,`drive_id`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DriveStatusDb entity) {
                // The status is converted to its stored string; a null result from the converter
                // goes in as NULL.
                final String fromStatusValue1 = statusConverter.fromStatus(entity.getStatus());
                if (fromStatusValue1 == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, fromStatusValue1);
                }
                // score is a primitive int, so it is always bound, widened to a long.
                statement.bindLong(2, entity.getScore());
                // The average response time is nullable; null is stored as NULL rather than zero.
                if (entity.getAverageResponseTimeMs() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getAverageResponseTimeMs());
                }
                if (entity.getUserId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getUserId());
                }
                if (entity.getDriveId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getDriveId());
                }
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<DriveStatusDb>(database) {
            @Override
            public String createQuery() {
                // Rows are matched on the primary key, which is also written back unchanged.
                return "UPDATE OR ABORT `drive_result` SET `status` = ?,`score` = ?,`avg_response_time_ms` = ?,`user_id` = ?,`drive_id` = ? WHERE `user_id` = ? AND `drive_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DriveStatusDb entity) {
                // Placeholders 1 to 5 are the SET values, in the column order of the query.
                final String fromStatusValue1 = statusConverter.fromStatus(entity.getStatus());
                if (fromStatusValue1 == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, fromStatusValue1);
                }
                statement.bindLong(2, entity.getScore());
                if (entity.getAverageResponseTimeMs() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getAverageResponseTimeMs());
                }
                if (entity.getUserId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getUserId());
                }
                if (entity.getDriveId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getDriveId());
                }
                // Placeholders 6 and 7 repeat userId and driveId for the WHERE clause, so for user
                // u and drive d the statement sets user_id = u and drive_id = d where user_id = u
                // and drive_id = d, leaving the key as it was.
                if (entity.getUserId() == null) {
                    // A null userId binds NULL, and user_id = NULL is never true in SQL, so such
                    // an entity updates no row and the count is 0; the same holds for a null
                    // driveId.
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getUserId());
                }
                if (entity.getDriveId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getDriveId());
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
    public Object insert(final DriveStatusDb entity, Continuation<? super Long> continuation) {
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
    public Object insertAll(final List<? extends DriveStatusDb> entities, Continuation<? super List<Long>> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                // One transaction covers the whole list, so an exception on any entity also rolls
                // back those inserted before it.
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
    public Object update(final DriveStatusDb entity, Continuation<? super Integer> continuation) {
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
    public Object updateAll(final List<? extends DriveStatusDb> entities, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                // All entities are updated in one transaction, so an exception part way through
                // undoes the earlier updates as well; the count sums the rows each entity changed.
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
    public Object findByPair(final String driveId, final String userId, Continuation<? super DriveStatusDb> continuation) {
        // Arguments follow this query's order: driveId is argument 1 and userId is argument 2, the
        // reverse of the update statement's WHERE.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM drive_result WHERE drive_id = ? AND user_id = ?", 2);
        // A null argument binds NULL; drive_id = NULL matches no row, so the result is then null.
        if (driveId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, driveId);
        }
        if (userId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, userId);
        }
        // Lets cancelling the calling coroutine cancel the running query.
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        // The false flag marks a read that needs no transaction.
        return CoroutinesRoom.execute(database, false, signal, new Callable<DriveStatusDb>() {
            @Override
            public DriveStatusDb call() {
                final Cursor cursor = DBUtil.query(database, query, false, signal);
                try {
                    // Columns are located by name, so the order of SELECT * does not matter; a
                    // missing column throws here.
                    final int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    final int scoreIndex = CursorUtil.getColumnIndexOrThrow(cursor, "score");
                    final int averageResponseTimeMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avg_response_time_ms");
                    final int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
                    final int driveIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "drive_id");
                    // Only the first matching row is read; no match gives null.
                    if (cursor.moveToFirst()) {
                        final String statusValue = cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex);
                        // The converter receives null when the status column is NULL.
                        final Drive.DriveState status = statusConverter.toStatus(statusValue);
                        // score is read without a null check, matching its always-bound value on
                        // insert.
                        final int score = cursor.getInt(scoreIndex);
                        final Long averageResponseTimeMs = cursor.isNull(averageResponseTimeMsIndex) ? null : cursor.getLong(averageResponseTimeMsIndex);
                        final String userId = cursor.isNull(userIdIndex) ? null : cursor.getString(userIdIndex);
                        final String driveId = cursor.isNull(driveIdIndex) ? null : cursor.getString(driveIdIndex);
                        return new DriveStatusDb(status, score, averageResponseTimeMs, userId, driveId);
                    }
                    return null;
                } finally {
                    // The cursor is closed and the pooled query released even if mapping the row
                    // throws.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object findAllByPair(final List<String> ids, final String owner, Continuation<? super List<DriveStatusDb>> continuation) {
        final StringBuilder builder = StringUtil.newStringBuilder();
        // Every listed id is matched against drive_id and owner against user_id; with ids [a, b]
        // and owner u the SQL is drive_id IN (?,?) AND user_id = ? with three arguments.
        builder.append("SELECT * FROM drive_result WHERE drive_id IN (");
        final int size = ids.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(") AND user_id = ?");
        // size + 1 arguments: one per drive id plus one for the owner.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size + 1);
        int index = 1;
        // Drive ids fill arguments 1 to size in list order; a null element binds NULL and matches
        // nothing.
        for (String item : ids) {
            if (item == null) {
                query.bindNull(index);
            } else {
                query.bindString(index, item);
            }
            index++;
        }
        // After the loop the index is size + 1, the owner's placeholder; a null owner binds NULL,
        // so no row matches and an empty list comes back.
        if (owner == null) {
            query.bindNull(index);
        } else {
            query.bindString(index, owner);
        }
        index++;
        // Lets cancelling the calling coroutine cancel the running query.
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new Callable<List<DriveStatusDb>>() {
            @Override
            public List<DriveStatusDb> call() {
                final Cursor cursor = DBUtil.query(database, query, false, signal);
                try {
                    final int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    final int scoreIndex = CursorUtil.getColumnIndexOrThrow(cursor, "score");
                    final int averageResponseTimeMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avg_response_time_ms");
                    final int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
                    final int driveIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "drive_id");
                    // Sized to the row count. No match gives an empty list, never null.
                    final List<DriveStatusDb> list = new ArrayList<>(cursor.getCount());
                    // There is no ORDER BY, so rows come back in whatever order SQLite returns,
                    // not the order of ids, and a drive with no stored result for the owner is
                    // simply absent.
                    while (cursor.moveToNext()) {
                        final String statusValue = cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex);
                        final Drive.DriveState status = statusConverter.toStatus(statusValue);
                        final int score = cursor.getInt(scoreIndex);
                        final Long averageResponseTimeMs = cursor.isNull(averageResponseTimeMsIndex) ? null : cursor.getLong(averageResponseTimeMsIndex);
                        final String userId = cursor.isNull(userIdIndex) ? null : cursor.getString(userIdIndex);
                        final String driveId = cursor.isNull(driveIdIndex) ? null : cursor.getString(driveIdIndex);
                        list.add(new DriveStatusDb(status, score, averageResponseTimeMs, userId, driveId));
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
