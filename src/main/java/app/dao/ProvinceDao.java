/*
 * Reads and writes rows of the SQLite `province` table through Room, where a row is matched by the
 * pair of `code` and `country_code`. Every method passes a Callable to CoroutinesRoom.execute and
 * returns the result through the Continuation. The writes reuse the insert and update adapters
 * built in the constructor inside an explicit transaction. The reads bind a pooled RoomSQLiteQuery
 * and copy each cursor row into a ProvinceDb. findByKey needs both halves of the pair, while
 * findAllByKey lists the provinces of one country.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.db.ProvinceDb;
import kotlin.coroutines.Continuation;

public final class ProvinceDao extends LabelDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<ProvinceDb> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<ProvinceDb> updateAdapter;

    public ProvinceDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<ProvinceDb>(database) {
            @Override
            public String createQuery() {
                // OR IGNORE leaves a conflicting stored row untouched instead of replacing it or
                // throwing, so changing a stored name needs update.
                return "INSERT OR IGNORE INTO `province` (`code`,`country_code`,`name`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ProvinceDb entity) {
                // Positions 1 to 3 follow the column list of the INSERT, and each absent string is
                // bound as NULL.
                if (entity.getCode() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getCode());
                }
                if (entity.getCountryCode() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getCountryCode());
                }
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getName());
                }
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<ProvinceDb>(database) {
            @Override
            public String createQuery() {
                // The WHERE clause matches on both columns, so a row with the same code but
                // another country_code is not touched.
                return "UPDATE OR ABORT `province` SET `code` = ?,`country_code` = ?,`name` = ? WHERE `code` = ? AND `country_code` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ProvinceDb entity) {
                if (entity.getCode() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getCode());
                }
                if (entity.getCountryCode() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getCountryCode());
                }
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getName());
                }
                // Positions 4 and 5 repeat code and country_code for the WHERE clause, so SET
                // writes these columns back to the values they already match; if either is null no
                // row matches and the count is 0.
                if (entity.getCode() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getCode());
                }
                if (entity.getCountryCode() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getCountryCode());
                }
            }
        };
    }

    /**
     * No converters are needed because every column is a plain string.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insertAll(List<? extends ProvinceDb> entities, Continuation<? super List<Long>> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                // An exception from any entity skips setTransactionSuccessful, and endTransaction
                // then rolls back the whole batch.
                database.beginTransaction();
                List<Long> ids;
                try {
                    // One result per entity in list order, each a row id, or -1 for a row skipped
                    // by OR IGNORE.
                    ids = insertionAdapter.insertAndReturnIdsList(entities);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return ids;
            }
        }, continuation);
    }

    @Override
    public Object updateAll(List<? extends ProvinceDb> entities, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                database.beginTransaction();
                try {
                    // Sums the rows changed for each entity; for two provinces of which only one
                    // is stored the result is 1.
                    int updated = updateAdapter.handleMultiple(entities);
                    database.setTransactionSuccessful();
                    return updated;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object findByKey(String code, String countryCode, Continuation<? super ProvinceDb> continuation) {
        // Two arguments are declared to match the two placeholders, and both are bound before the
        // query runs.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM province WHERE code = ? AND country_code = ?", 2);
        if (code == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, code);
        }
        if (countryCode == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, countryCode);
        }
        // The signal lets cancellation of the calling coroutine stop the cursor query.
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new Callable<ProvinceDb>() {
            @Override
            public ProvinceDb call() {
                ProvinceDb province = null;
                Cursor cursor = DBUtil.query(database, query, false, signal);
                try {
                    int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "code");
                    int countryCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country_code");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    // Reads only the first row; when no province has this code and country_code
                    // the method returns null.
                    if (cursor.moveToFirst()) {
                        String provinceCode = cursor.isNull(codeIndex) ? null : cursor.getString(codeIndex);
                        String provinceCountryCode = cursor.isNull(countryCodeIndex) ? null : cursor.getString(countryCodeIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        province = new ProvinceDb(provinceCode, provinceCountryCode, name);
                    }
                } finally {
                    // The cursor is closed and the pooled query released even if mapping throws;
                    // the query is not used after release.
                    cursor.close();
                    query.release();
                }
                return province;
            }
        }, continuation);
    }

    @Override
    public Object findAllByKey(String countryCode, Continuation<? super List<ProvinceDb>> continuation) {
        // A null countryCode matches no row because `country_code = NULL` is never true, giving an
        // empty list.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM province WHERE country_code = ?", 1);
        if (countryCode == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, countryCode);
        }
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new Callable<List<ProvinceDb>>() {
            @Override
            public List<ProvinceDb> call() {
                Cursor cursor = DBUtil.query(database, query, false, signal);
                List<ProvinceDb> list;
                try {
                    int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "code");
                    int countryCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country_code");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    // The list is presized from the cursor count and filled in cursor order, and
                    // each row's own country_code is read back rather than reusing the argument.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String code = cursor.isNull(codeIndex) ? null : cursor.getString(codeIndex);
                        String provinceCountryCode = cursor.isNull(countryCodeIndex) ? null : cursor.getString(countryCodeIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        list.add(new ProvinceDb(code, provinceCountryCode, name));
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
    public Object insert(ProvinceDb entity, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() {
                database.beginTransaction();
                try {
                    // Returns the row id of the new province, or -1 if OR IGNORE left a
                    // conflicting row in place.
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
    public Object update(ProvinceDb entity, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                database.beginTransaction();
                try {
                    // Returns 1 if a province with the entity's code and country_code was
                    // rewritten, 0 if none matched.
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
