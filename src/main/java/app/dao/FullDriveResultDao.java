/*
 * Stores and reads drive-session rows in the full_drive_result table through Room, exposing three
 * suspend-style operations that each hand a Callable to CoroutinesRoom.execute along with the
 * caller's Continuation. The constructor prepares an insertion adapter and a shared delete
 * statement once, and the methods reuse them for the life of the object. Both writes set Room's
 * transaction flag and wrap their statement in begin, setTransactionSuccessful and end, so a
 * thrown exception rolls the change back. The read runs without a transaction and is tied to a
 * cancellation signal. Start dates pass in both directions through the one DateTimeConverter
 * instance and are held as strings in the database.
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

import app.converters.DateTimeConverter;
import app.db.DriveSessionDb;
import org.threeten.bp.ZonedDateTime;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access for the full_drive_result table (drive results kept until they reach the server).
 * Inserts use OR REPLACE, so a row with an existing id overwrites it.
 */
public final class FullDriveResultDao extends DownloadDao {
    /**
     * Shared by the insert binder and the row reader, so a start date is written and parsed back
     * by the same converter instance.
     */
    private final DateTimeConverter dateTimeConverter = new DateTimeConverter();
    private final RoomDatabase database;
    private final EntityInsertionAdapter<DriveSessionDb> insertionAdapter;
    /**
     * Compiled once; deleteByKey acquires it and releases it in its finally block so that a later
     * call can reuse the same compiled statement.
     */
    private final SharedSQLiteStatement deleteByUserStatement;

    public FullDriveResultDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<DriveSessionDb>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `full_drive_result` (`id`,`score`,`avg_response_time_ms`,`start_date`,`were_crit_items_shown`,`items_identified_fraction`,`user_id`,`drive_id`) VALUES (?,?,?,?,?,?,?,?)";
            }

            // Binds the eight placeholders by position, in the column order of the INSERT text;
            // adding a column means changing the query and every bind index after it together.
            @Override
            public void bind(SupportSQLiteStatement statement, DriveSessionDb entity) {
                // A null id binds SQL NULL; when id is the integer primary key, SQLite then
                // assigns the next rowid itself instead of matching an existing row.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                statement.bindLong(2, entity.getScore());
                if (entity.getAverageResponseTimeMs() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getAverageResponseTimeMs());
                }
                // Whatever string the converter returns is stored unchanged; a null result becomes
                // SQL NULL.
                final String fromDateTimeValue4 = dateTimeConverter.fromDateTime(entity.getStartDate());
                if (fromDateTimeValue4 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, fromDateTimeValue4);
                }
                // Stored as 1 or 0; the reader below treats any non-zero value as true.
                statement.bindLong(5, entity.getWereCritItemsShown() ? 1 : 0);
                statement.bindDouble(6, entity.getItemsIdentifiedFraction());
                if (entity.getUserId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getUserId());
                }
                if (entity.getDriveId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getDriveId());
                }
            }
        };
        deleteByUserStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM full_drive_result WHERE user_id = ?";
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
    public Object insert(final DriveSessionDb entity, Continuation<? super Long> continuation) {
        // The true flag runs the Callable on Room's transaction path; the Object returned is
        // either the result or the coroutine suspension marker, as with any Continuation-based
        // call.
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() {
                // setTransactionSuccessful is reached only if the insert did not throw, so
                // endTransaction in the finally block commits on success and rolls back otherwise.
                database.beginTransaction();
                try {
                    // The id of the new row; its item stats refer to it.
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
    public Object findAllByKey(final String key, Continuation<? super List<DriveSessionDb>> continuation) {
        // Taken from Room's shared query pool; the finally block below releases it after the
        // cursor has been closed.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM full_drive_result WHERE user_id = ?", 1);
        // Binding NULL makes the clause user_id = NULL, which SQL never treats as true, so a null
        // key yields an empty list rather than the rows with no user.
        if (key == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, key);
        }
        // Lets cancelling the calling coroutine cancel the running query.
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        // false: a plain read, run without opening a transaction.
        return CoroutinesRoom.execute(database, false, signal, new Callable<List<DriveSessionDb>>() {
            @Override
            public List<DriveSessionDb> call() {
                final Cursor cursor = DBUtil.query(database, query, false, signal);
                try {
                    // Column positions are looked up once, before the loop; a missing column
                    // throws IllegalArgumentException instead of reading the wrong field.
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int scoreIndex = CursorUtil.getColumnIndexOrThrow(cursor, "score");
                    final int averageResponseTimeMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avg_response_time_ms");
                    final int startDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_date");
                    final int wereCritItemsShownIndex = CursorUtil.getColumnIndexOrThrow(cursor, "were_crit_items_shown");
                    final int itemsIdentifiedFractionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "items_identified_fraction");
                    final int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
                    final int driveIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "drive_id");
                    // Sized to the row count. No match gives an empty list, never null.
                    final List<DriveSessionDb> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final Long id = cursor.isNull(idIndex) ? null : cursor.getLong(idIndex);
                        // score, the flag and the fraction are read with no null check, so a NULL
                        // in any of them comes back as 0, false or 0.0.
                        final int score = cursor.getInt(scoreIndex);
                        final Long averageResponseTimeMs = cursor.isNull(averageResponseTimeMsIndex) ? null : cursor.getLong(averageResponseTimeMsIndex);
                        final String startDateValue = cursor.isNull(startDateIndex) ? null : cursor.getString(startDateIndex);
                        // A NULL start_date reaches the converter as null, and its result goes
                        // into the entity as it is.
                        final ZonedDateTime startDate = dateTimeConverter.toDateTime(startDateValue);
                        final boolean wereCritItemsShown = cursor.getInt(wereCritItemsShownIndex) != 0;
                        final double itemsIdentifiedFraction = cursor.getDouble(itemsIdentifiedFractionIndex);
                        final String userId = cursor.isNull(userIdIndex) ? null : cursor.getString(userIdIndex);
                        final String driveId = cursor.isNull(driveIdIndex) ? null : cursor.getString(driveIdIndex);
                        list.add(new DriveSessionDb(id, score, averageResponseTimeMs, startDate, wereCritItemsShown, itemsIdentifiedFraction, userId, driveId));
                    }
                    return list;
                } finally {
                    // The cursor is closed before the pooled query is released, on the normal path
                    // and when reading throws.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteByKey(final String key, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Deletes every stored result of the user; their item stats cascade.
                final SupportSQLiteStatement statement = deleteByUserStatement.acquire();
                // A null key binds NULL, which equals no user_id in SQL, so nothing is deleted.
                if (key == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, key);
                }
                // Binding happens before the transaction begins; the finally block ends the
                // transaction and hands the shared statement back even when the delete throws.
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteByUserStatement.release(statement);
                }
            }
        }, continuation);
    }
}
