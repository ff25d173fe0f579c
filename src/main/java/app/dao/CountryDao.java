/*
 * Reads and writes country rows as CountryDb entities, each method handing its work and the
 * caller's Continuation to CoroutinesRoom.execute so it runs as a suspending call. The constructor
 * compiles three statements once per DAO: an INSERT OR IGNORE adapter, a shared whole-table DELETE
 * and an UPDATE OR ABORT keyed on code. Each write method reuses one of them inside its own
 * beginTransaction, setTransactionSuccessful and endTransaction block. Reads acquire a pooled
 * RoomSQLiteQuery and bind any argument before execution. They then map cursor rows to CountryDb
 * through the code and name columns and release cursor and query in a finally block.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import app.db.CountryDb;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * DAO for the country table. Every write runs in its own transaction through CoroutinesRoom.
 */
public final class CountryDao extends CategoryDao {
    /**
     * Database that every adapter and query below is bound to; it also supplies the transaction
     * calls used by the write methods.
     */
    private final RoomDatabase database;
    /**
     * Compiled INSERT OR IGNORE statement shared by insert and insertAll.
     */
    private final EntityInsertionAdapter<CountryDb> insertAdapter;
    /**
     * Holds the whole-table DELETE used by clear; each acquire must be paired with a release so
     * the compiled statement can be reused.
     */
    private final SharedSQLiteStatement deleteAdapter;
    /**
     * UPDATE adapter shared by update and updateAll; it matches rows by code.
     */
    private final EntityDeletionOrUpdateAdapter<CountryDb> updateAdapter;

    public CountryDao(RoomDatabase __db) {
        this.database = __db;
        // Values bind in column order, with code from getKey() at index 1 and name at index 2; a
        // null field is bound explicitly as SQL NULL.
        this.insertAdapter = new EntityInsertionAdapter<CountryDb>(__db) {
            @Override
            public String createQuery() {
                // OR IGNORE makes a row that breaks a constraint be skipped without an error, so a
                // batch insert carries on past it.
                return "INSERT OR IGNORE INTO `country` (`code`,`name`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CountryDb value) {
                if (value.getKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getKey());
                }
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM country";
                return query;
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<CountryDb>(__db) {
            @Override
            public String createQuery() {
                // The third placeholder is the WHERE key and receives the same getKey() value as
                // the SET clause, so the row is found by the entity's own code and that code is
                // written back unchanged. OR ABORT undoes just this statement on a constraint
                // violation and throws.
                return "UPDATE OR ABORT `country` SET `code` = ?,`name` = ? WHERE `code` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CountryDb value) {
                if (value.getKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getKey());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                // Binds the WHERE parameter; it must match the SET code binding because the entity
                // carries only one key value.
                if (value.getKey() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getKey());
                }
            }
        };
    }

    /**
     * Collections.emptyList is immutable, so adding to the returned list throws
     * UnsupportedOperationException.
     */
    public static List<Class<?>> emptyConverterList() {
        return Collections.emptyList();
    }

    @Override
    public Object insertAll(final List<? extends CountryDb> countries, Continuation<? super List<Long>> continuation) {
        // The true flag marks this as a transactional write for CoroutinesRoom; the explicit
        // transaction inside makes the whole batch commit or roll back as one.
        return CoroutinesRoom.execute(this.database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                CountryDao.this.database.beginTransaction();
                try {
                    // Returns one id per input in list order, and Android reports -1 for an
                    // ignored row: inserting codes X and Y when Y's row is ignored gives [rowid of
                    // X, -1].
                    List<Long> result = CountryDao.this.insertAdapter.insertAndReturnIdsList(countries);
                    // Marks the transaction for commit; if insertion throws, this line is skipped
                    // and endTransaction rolls back every row of the batch.
                    CountryDao.this.database.setTransactionSuccessful();
                    return result;
                } finally {
                    CountryDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateAll(final List<? extends CountryDb> countries, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                CountryDao.this.database.beginTransaction();
                try {
                    // Runs the UPDATE once per entity and sums the changed-row counts, so three
                    // entities of which one code is not stored give 2. An OR ABORT failure throws
                    // here, and the finally block then rolls back the earlier updates too.
                    int rowResult = CountryDao.this.updateAdapter.handleMultiple(countries);
                    CountryDao.this.database.setTransactionSuccessful();
                    return rowResult;
                } finally {
                    CountryDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object clear(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Acquired before the transaction starts and released in the finally only after it
                // ends, so the shared statement is returned even when the delete throws.
                SupportSQLiteStatement stmt = CountryDao.this.deleteAdapter.acquire();
                CountryDao.this.database.beginTransaction();
                try {
                    // Deletes every row; the affected count is discarded and the caller only gets
                    // Unit.
                    stmt.executeUpdateDelete();
                    CountryDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CountryDao.this.database.endTransaction();
                    CountryDao.this.deleteAdapter.release(stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getFirst(Continuation<? super CountryDb> continuation) {
        // There is no ORDER BY, so SQLite decides which row comes back; the query takes zero
        // arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM country LIMIT 1", 0);
        // Lets the running query be stopped when the calling coroutine is cancelled.
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag makes this a plain read, not wrapped in a transaction.
        return CoroutinesRoom.execute(
            CountryDao.this.database,
            false,
            cancellationSignal,
            new Callable<CountryDb>() {
                @Override
                public CountryDb call() {
                    CountryDb _result;
                    // The false argument tells DBUtil not to copy the cursor into memory, so the
                    // live cursor must be closed below.
                    Cursor result = DBUtil.query(CountryDao.this.database, _statement, false, cancellationSignal);
                    CountryDb _result2 = null;
                    try {
                        String _tmpName;
                        // Throws if the result set lacks the column, so a schema without code or
                        // name fails here rather than reading wrong data.
                        int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(result, "code");
                        int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(result, "name");
                        // On an empty table moveToFirst returns false and the call resolves to
                        // null.
                        if (result.moveToFirst()) {
                            String _tmpCode;
                            if (result.isNull(_cursorIndexOfCode)) {
                                _tmpCode = null;
                            } else {
                                _tmpCode = result.getString(_cursorIndexOfCode);
                            }
                            if (result.isNull(_cursorIndexOfName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = result.getString(_cursorIndexOfName);
                            }
                            _result = new CountryDb(_tmpCode, _tmpName);
                        } else {
                            _result = null;
                        }
                        _result2 = _result;
                        return _result2;
                    } finally {
                        // Closing the cursor and returning the pooled query happen on every path,
                        // including a failed or cancelled read.
                        result.close();
                        _statement.release();
                    }
                }
            },
            continuation);
    }

    @Override
    public Object getAll(Continuation<? super List<CountryDb>> continuation) {
        // No WHERE clause, so every stored country is read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM country", 0);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(
            CountryDao.this.database,
            false,
            cancellationSignal,
            new Callable<List<CountryDb>>() {
                @Override
                public List<CountryDb> call() {
                    Cursor result = DBUtil.query(CountryDao.this.database, _statement, false, cancellationSignal);
                    try {
                        int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(result, "code");
                        int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(result, "name");
                        // Pre-sized to the row count; an empty table gives an empty list, never
                        // null.
                        List<CountryDb> _result = new ArrayList(result.getCount());
                        // The cursor starts before the first row, so moveToNext visits every row
                        // including the first.
                        while (result.moveToNext()) {
                            String _tmpCode;
                            if (result.isNull(_cursorIndexOfCode)) {
                                _tmpCode = null;
                            } else {
                                _tmpCode = result.getString(_cursorIndexOfCode);
                            }
                            String _tmpName;
                            if (result.isNull(_cursorIndexOfName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = result.getString(_cursorIndexOfName);
                            }
                            CountryDb _item = new CountryDb(_tmpCode, _tmpName);
                            _result.add(_item);
                        }
                        return _result;
                    } finally {
                        result.close();
                        _statement.release();
                    }
                }
            },
            continuation);
    }

    @Override
    public Object findByName(String country, Continuation<? super CountryDb> continuation) {
        // The argument is matched against the code column, not name.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM country WHERE code = ?", 1);
        // Binding happens here, before execute, so the query is complete when the callable runs. A
        // null argument binds NULL, and code = NULL is never true in SQL, so that call resolves to
        // null.
        if (country == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, country);
        }
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(
            CountryDao.this.database,
            false,
            cancellationSignal,
            new Callable<CountryDb>() {
                @Override
                public CountryDb call() {
                    CountryDb _result;
                    Cursor result = DBUtil.query(CountryDao.this.database, _statement, false, cancellationSignal);
                    CountryDb _result2 = null;
                    try {
                        String _tmpName;
                        int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(result, "code");
                        int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(result, "name");
                        // Only the first matching row is mapped; no match resolves to null.
                        if (result.moveToFirst()) {
                            String _tmpCode;
                            if (result.isNull(_cursorIndexOfCode)) {
                                _tmpCode = null;
                            } else {
                                _tmpCode = result.getString(_cursorIndexOfCode);
                            }
                            if (result.isNull(_cursorIndexOfName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = result.getString(_cursorIndexOfName);
                            }
                            _result = new CountryDb(_tmpCode, _tmpName);
                        } else {
                            _result = null;
                        }
                        _result2 = _result;
                        return _result2;
                    } finally {
                        result.close();
                        _statement.release();
                    }
                }
            },
            continuation);
    }

    @Override
    public Object insert(final CountryDb country, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            public Long call() {
                CountryDao.this.database.beginTransaction();
                try {
                    // Returns the new row id, or -1 when OR IGNORE skipped the row, boxed for the
                    // Long continuation.
                    long result = CountryDao.this.insertAdapter.insertAndReturnId(country);
                    CountryDao.this.database.setTransactionSuccessful();
                    return Long.valueOf(result);
                } finally {
                    CountryDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final CountryDb country, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                CountryDao.this.database.beginTransaction();
                try {
                    // Number of rows changed, which is 0 when no row has this code.
                    int result = CountryDao.this.updateAdapter.handle(country) + 0;
                    CountryDao.this.database.setTransactionSuccessful();
                    return Integer.valueOf(result);
                } finally {
                    CountryDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
