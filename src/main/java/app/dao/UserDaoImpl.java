/*
 * Keeps rows of the user table through Room: insert, bulk insert, update, bulk update, delete-all
 * and a lookup by id, each run as a Callable through CoroutinesRoom.execute with the caller's
 * Continuation. The constructor builds an insertion adapter, an update adapter and a shared DELETE
 * statement once, and the methods reuse them. Writes set Room's transaction flag and wrap their
 * statement in begin, setTransactionSuccessful and end, so an exception leaves the table as it
 * was. The lookup is a cancellable read that returns at most one user. The user id is text, while
 * activation, points and average response time are stored as integers.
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

import app.db.UserDb;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access for the user table. Deleting a user cascades to its viewers, drive results and full
 * drive results.
 */
public final class UserDaoImpl extends AccountDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<UserDb> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<UserDb> updateAdapter;
    /**
     * Compiled once; clear acquires it and releases it in its finally block so that the statement
     * can be reused.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public UserDaoImpl(RoomDatabase database) {
        this.database = database;
        // OR IGNORE: a user whose id already exists, or who breaks another uniqueness rule, is
        // skipped without an error and the stored row keeps its old values, so changing an
        // existing user has to go through update.
        insertionAdapter = new EntityInsertionAdapter<UserDb>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `user` (`id`,`first_name`,`last_name`,`country_code`,`province_code`,`email`,`icon_url`,`is_activated`,`points`,`avg_response_time_ms`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            // Ten placeholders are bound by position in the INSERT column order; each string
            // column binds SQL NULL for a null value.
            @Override
            public void bind(SupportSQLiteStatement statement, UserDb entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getFirstName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getFirstName());
                }
                if (entity.getLastName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getLastName());
                }
                if (entity.getCountryCode() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getCountryCode());
                }
                if (entity.getProvinceCode() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getProvinceCode());
                }
                if (entity.getEmail() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getEmail());
                }
                if (entity.getIconUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getIconUrl());
                }
                // Activation is stored as 1 or 0; findByName treats any non-zero value as
                // activated.
                statement.bindLong(8, entity.isActivated() ? 1 : 0);
                statement.bindLong(9, entity.getPoints());
                // Points and the average response time are bound as longs with no null handling.
                statement.bindLong(10, entity.getAvgResponseTimeMs());
            }
        };
        // The update binder repeats the ten insert bindings and then binds the id again as
        // placeholder 11 for the WHERE clause; a column change must be made in both binders and
        // both query strings.
        updateAdapter = new EntityDeletionOrUpdateAdapter<UserDb>(database) {
            @Override
            public String createQuery() {
                // Rows are matched on the primary key, which is also written back unchanged.
                return "UPDATE OR ABORT `user` SET `id` = ?,`first_name` = ?,`last_name` = ?,`country_code` = ?,`province_code` = ?,`email` = ?,`icon_url` = ?,`is_activated` = ?,`points` = ?,`avg_response_time_ms` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UserDb entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getFirstName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getFirstName());
                }
                if (entity.getLastName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getLastName());
                }
                if (entity.getCountryCode() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getCountryCode());
                }
                if (entity.getProvinceCode() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getProvinceCode());
                }
                if (entity.getEmail() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getEmail());
                }
                if (entity.getIconUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getIconUrl());
                }
                statement.bindLong(8, entity.isActivated() ? 1 : 0);
                statement.bindLong(9, entity.getPoints());
                statement.bindLong(10, entity.getAvgResponseTimeMs());
                // A null id gives the clause id = NULL, which matches no row, so update reports 0.
                if (entity.getId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getId());
                }
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM user";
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
    public Object insert(final UserDb entity, Continuation<? super Long> continuation) {
        // true: the Callable runs on Room's transaction path, and the Object returned is the
        // result or the suspension marker.
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() {
                // If the insert throws, setTransactionSuccessful is skipped and endTransaction
                // rolls back. For this text-keyed table the returned number is SQLite's rowid, not
                // the user id.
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
    public Object insertAll(final List<? extends UserDb> entities, Continuation<? super List<Long>> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                // All users go in within one transaction: if one throws, none inserted before it
                // in this call remain. Example: for three users whose second id already exists,
                // the result holds a rowid, -1 and a rowid.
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
    public Object update(final UserDb entity, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                // UPDATE OR ABORT throws on a constraint failure; the exception reaches the caller
                // and the transaction rolls back.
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
    public Object updateAll(final List<? extends UserDb> entities, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                // Users are updated in list order within one transaction, so an abort on any of
                // them undoes the earlier ones too. The count is summed over the list; for
                // example, two users that match and one unknown id give 2.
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
    public Object clear(Continuation<? super Unit> continuation) {
        // Runs on the transaction path like the other writes.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // No WHERE clause: every user row goes, and its dependent rows with it.
                final SupportSQLiteStatement statement = deleteAllStatement.acquire();
                // The statement takes no arguments, so nothing is bound before the transaction
                // begins; the finally block ends the transaction and releases the statement even
                // if the delete throws.
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteAllStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object findByName(final String name, Continuation<? super UserDb> continuation) {
        // The argument is matched against the id column. The query comes from the pool and is
        // released in the finally block after the cursor closes.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user WHERE id = ?", 1);
        // A null argument binds NULL, which equals no id in SQL, so the result is null.
        if (name == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, name);
        }
        // Lets cancelling the calling coroutine cancel the query.
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        // false: a read, run without a transaction.
        return CoroutinesRoom.execute(database, false, signal, new Callable<UserDb>() {
            @Override
            public UserDb call() {
                final Cursor cursor = DBUtil.query(database, query, false, signal);
                try {
                    // Indices are resolved by column name, so the column order of SELECT * does
                    // not matter; a missing column throws.
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int firstNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "first_name");
                    final int lastNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_name");
                    final int countryCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country_code");
                    final int provinceCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "province_code");
                    final int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
                    final int iconUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon_url");
                    final int isActivatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_activated");
                    final int pointsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "points");
                    final int avgResponseTimeMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avg_response_time_ms");
                    // Only the first matching row is read; no match gives null.
                    if (cursor.moveToFirst()) {
                        final String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        final String firstName = cursor.isNull(firstNameIndex) ? null : cursor.getString(firstNameIndex);
                        final String lastName = cursor.isNull(lastNameIndex) ? null : cursor.getString(lastNameIndex);
                        final String countryCode = cursor.isNull(countryCodeIndex) ? null : cursor.getString(countryCodeIndex);
                        final String provinceCode = cursor.isNull(provinceCodeIndex) ? null : cursor.getString(provinceCodeIndex);
                        final String email = cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex);
                        final String iconUrl = cursor.isNull(iconUrlIndex) ? null : cursor.getString(iconUrlIndex);
                        final boolean isActivated = cursor.getInt(isActivatedIndex) != 0;
                        final int points = cursor.getInt(pointsIndex);
                        // is_activated, points and avg_response_time_ms are read with no null
                        // check, so a NULL comes back as false, 0 or 0.
                        final long avgResponseTimeMs = cursor.getLong(avgResponseTimeMsIndex);
                        return new UserDb(id, firstName, lastName, countryCode, provinceCode, email, iconUrl, isActivated, points, avgResponseTimeMs);
                    }
                    return null;
                } finally {
                    // Closed and released on both paths, including the early return of a found
                    // user.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
}
