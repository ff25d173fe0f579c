/*
 * Stores and loads the per-item statistics rows of crit_item_stat through Room. insertAll writes a
 * whole batch inside one transaction through an insertion adapter prepared once in the
 * constructor. getByIds builds an IN query sized to its argument, runs it as a suspending call
 * through CoroutinesRoom and maps each cursor row back into a CritItemStatDb. Both paths share
 * typeConverter, which turns the item type into a stored string on the way in and back on the way
 * out.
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

import app.converters.CategoryConverter;
import app.db.CritItemStatDb;
import app.tour.model.CritItem;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access for the crit_item_stat table. The rows of a full drive result go with it.
 */
public final class CritItemStatDaoImpl extends LinkDao {
    /**
     * One converter instance serves both the insert binding and the cursor mapping; a null it
     * returns on write is stored as SQL NULL.
     */
    private final CategoryConverter typeConverter = new CategoryConverter();
    private final RoomDatabase database;
    /**
     * Its statement is compiled from createQuery and reused for every row, with bind filling the
     * nine placeholders in the column order the query lists.
     */
    private final EntityInsertionAdapter<CritItemStatDb> insertionAdapter;

    public CritItemStatDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<CritItemStatDb>(database) {
            @Override
            public String createQuery() {
                // OR IGNORE makes a row that conflicts with an existing key or unique constraint
                // be skipped silently, instead of replacing the stored row or failing the batch.
                return "INSERT OR IGNORE INTO `crit_item_stat` (`id`,`item_id`,`type`,`is_recognised`,`is_priority_recognised`,`recognition_delay_ms`,`response_time_fraction`,`current_speed_factor`,`full_drive_result_id`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CritItemStatDb entity) {
                // A null id is bound as NULL, which lets SQLite assign the row id itself.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                if (entity.getItemId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getItemId());
                }
                // The type is converted to its stored string before binding; a null result from
                // the converter goes in as NULL.
                final String fromTypeValue3 = typeConverter.fromType(entity.getType());
                if (fromTypeValue3 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, fromTypeValue3);
                }
                // SQLite has no boolean type, so the flag is stored as the integer 1 or 0.
                statement.bindLong(4, entity.isRecognised() ? 1 : 0);
                // The nullable Boolean keeps a third state: null stays NULL, kept apart from false
                // (0) and true (1).
                if (entity.isPriorityRecognised() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.isPriorityRecognised() ? 1 : 0);
                }
                if (entity.getRecognitionDelayMs() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.getRecognitionDelayMs());
                }
                if (entity.getResponseTimeFraction() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindDouble(7, entity.getResponseTimeFraction());
                }
                if (entity.getCurrentSpeedFactor() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindDouble(8, entity.getCurrentSpeedFactor());
                }
                // Bound without a null check, so every row carries the id of the drive result it
                // belongs to.
                statement.bindLong(9, entity.getFullDriveResultId());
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
    public Object insertAll(final List<CritItemStatDb> statistics, Continuation<? super List<Long>> continuation) {
        // The true flag tells Room the callable writes in a transaction; the ids reach the caller
        // through the continuation once the callable returns.
        return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                // If any insert throws, setTransactionSuccessful is skipped and endTransaction in
                // the finally block rolls back every row of the batch.
                database.beginTransaction();
                try {
                    // One id per row in input order; -1 for a row OR IGNORE skipped.
                    final List<Long> result = insertionAdapter.insertAndReturnIdsList(statistics);
                    database.setTransactionSuccessful();
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getByIds(final List<Long> ids, Continuation<? super List<CritItemStatDb>> continuation) {
        final StringBuilder builder = StringUtil.newStringBuilder();
        // The ids are matched against full_drive_result_id, not the row id, so the result holds
        // every statistic of the listed drive results.
        builder.append("SELECT * FROM crit_item_stat WHERE full_drive_result_id IN (");
        final int size = ids.size();
        // Appends one comma-separated ? per id; for ids [5, 9] the SQL ends in IN (?,?) and the
        // query takes two arguments.
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        // The argument count must equal the placeholders appended above; the pooled query is
        // released in the finally block after reading.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size + 0);
        int index = 1;
        // Arguments are 1-based, so the first id goes to argument 1; a null element binds NULL,
        // which an IN list never matches.
        for (Long item : ids) {
            if (item == null) {
                query.bindNull(index);
            } else {
                query.bindLong(index, item);
            }
            index++;
        }
        // Lets cancelling the calling coroutine cancel the running query.
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        // The false flag marks a read that needs no transaction.
        return CoroutinesRoom.execute(database, false, signal, new Callable<List<CritItemStatDb>>() {
            @Override
            public List<CritItemStatDb> call() {
                final Cursor cursor = DBUtil.query(database, query, false, signal);
                try {
                    // Columns are located by name, so the order of SELECT * does not matter; a
                    // missing column throws here.
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int itemIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "item_id");
                    final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    final int isRecognisedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_recognised");
                    final int isPriorityRecognisedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_priority_recognised");
                    final int recognitionDelayMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recognition_delay_ms");
                    final int responseTimeFractionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "response_time_fraction");
                    final int currentSpeedFactorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "current_speed_factor");
                    final int fullDriveResultIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "full_drive_result_id");
                    // Sized to the row count. No match gives an empty list, never null.
                    final List<CritItemStatDb> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Each nullable column is checked with isNull first, so a NULL becomes
                        // null rather than a default number or string.
                        final Long id = cursor.isNull(idIndex) ? null : cursor.getLong(idIndex);
                        final String itemId = cursor.isNull(itemIdIndex) ? null : cursor.getString(itemIdIndex);
                        final String typeValue = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                        // The converter also receives null when the type column is NULL.
                        final CritItem.CritType type = typeConverter.toType(typeValue);
                        // Any non-zero stored value reads as true.
                        final boolean isRecognised = cursor.getInt(isRecognisedIndex) != 0;
                        final Boolean isPriorityRecognised = cursor.isNull(isPriorityRecognisedIndex) ? null : cursor.getInt(isPriorityRecognisedIndex) != 0;
                        final Long recognitionDelayMs = cursor.isNull(recognitionDelayMsIndex) ? null : cursor.getLong(recognitionDelayMsIndex);
                        final Double responseTimeFraction = cursor.isNull(responseTimeFractionIndex) ? null : cursor.getDouble(responseTimeFractionIndex);
                        final Double currentSpeedFactor = cursor.isNull(currentSpeedFactorIndex) ? null : cursor.getDouble(currentSpeedFactorIndex);
                        // Read without a null check, matching the non-null binding on insert.
                        final long fullDriveResultId = cursor.getLong(fullDriveResultIdIndex);
                        list.add(new CritItemStatDb(id, itemId, type, isRecognised, isPriorityRecognised, recognitionDelayMs, responseTimeFraction, currentSpeedFactor, fullDriveResultId));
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
