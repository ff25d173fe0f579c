/*
 * Stores ScoreViewerDb rows in the viewer table, each pairing an email with a user_id, and exposes
 * them as suspending calls through CoroutinesRoom.execute and the caller's Continuation. The
 * constructor prepares an INSERT OR IGNORE adapter, a shared whole-table DELETE and an UPDATE OR
 * ABORT that locates a row by both columns. Each write opens, marks and ends its own transaction
 * around one of these statements. The single read, findAllByKey, binds its argument into a pooled
 * RoomSQLiteQuery first. It then maps every matching cursor row to a ScoreViewerDb and releases
 * cursor and query in a finally block.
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
import app.db.ScoreViewerDb;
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
 * DAO for the viewer table. Every write runs in its own transaction through CoroutinesRoom.
 */
public final class ViewerDao extends ProfileDao {
    /**
     * Database that owns every statement here and the transactions the writes run in.
     */
    private final RoomDatabase database;
    /**
     * Compiled insert statement shared by insert and insertAll.
     */
    private final EntityInsertionAdapter<ScoreViewerDb> insertAdapter;
    /**
     * Whole-table DELETE used by clear; each acquire needs a matching release so the statement can
     * be reused.
     */
    private final SharedSQLiteStatement deleteAdapter;
    private final EntityDeletionOrUpdateAdapter<ScoreViewerDb> updateAdapter;

    public ViewerDao(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<ScoreViewerDb>(__db) {
            @Override
            public String createQuery() {
                // email binds to index 1 and user_id to index 2; a row that violates a constraint
                // is skipped instead of failing the call.
                return "INSERT OR IGNORE INTO `viewer` (`email`,`user_id`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ScoreViewerDb value) {
                if (value.getEmail() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getEmail());
                }
                if (value.getUserId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getUserId());
                }
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM viewer";
                return query;
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ScoreViewerDb>(__db) {
            @Override
            public String createQuery() {
                // The row is located by email AND user_id, and indexes 3 and 4 receive the same
                // values as the SET clause. Only a row already holding this exact pair matches,
                // and both columns are rewritten unchanged. An entity with a null field matches
                // nothing, because column = NULL is never true.
                return "UPDATE OR ABORT `viewer` SET `email` = ?,`user_id` = ? WHERE `email` = ? AND `user_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ScoreViewerDb value) {
                if (value.getEmail() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getEmail());
                }
                if (value.getUserId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserId());
                }
                // These WHERE bindings mirror indexes 1 and 2 and must stay in the same order as
                // the placeholders.
                if (value.getEmail() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getEmail());
                }
                if (value.getUserId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getUserId());
                }
            }
        };
    }

    public static List<Class<?>> emptyConverterList() {
        return Collections.emptyList();
    }

    @Override
    public Object insertAll(final List<? extends ScoreViewerDb> viewers, Continuation<? super List<Long>> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                ViewerDao.this.database.beginTransaction();
                try {
                    // One id per viewer in input order, with -1 reported on Android for each
                    // ignored row.
                    List<Long> result = ViewerDao.this.insertAdapter.insertAndReturnIdsList(viewers);
                    ViewerDao.this.database.setTransactionSuccessful();
                    return result;
                } finally {
                    ViewerDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateAll(final List<? extends ScoreViewerDb> viewers, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                ViewerDao.this.database.beginTransaction();
                try {
                    // Sum of changed rows; with the pair-matching WHERE, each entity adds 0 or the
                    // number of rows holding its pair.
                    int rowResult = ViewerDao.this.updateAdapter.handleMultiple(viewers);
                    ViewerDao.this.database.setTransactionSuccessful();
                    return rowResult;
                } finally {
                    ViewerDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object clear(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Acquired outside the transaction and released after endTransaction, so the
                // shared statement goes back even if the delete throws.
                SupportSQLiteStatement stmt = ViewerDao.this.deleteAdapter.acquire();
                ViewerDao.this.database.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    ViewerDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ViewerDao.this.database.endTransaction();
                    ViewerDao.this.deleteAdapter.release(stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object findAllByKey(String key, Continuation<? super List<ScoreViewerDb>> continuation) {
        // Matches on user_id only, so one key returns every viewer email stored for it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM viewer WHERE user_id = ?", 1);
        // A null key binds NULL, which no row equals, so the result is an empty list.
        if (key == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, key);
        }
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(
            ViewerDao.this.database,
            false,
            cancellationSignal,
            new Callable<List<ScoreViewerDb>>() {
                @Override
                public List<ScoreViewerDb> call() {
                    Cursor result = DBUtil.query(ViewerDao.this.database, _statement, false, cancellationSignal);
                    try {
                        int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(result, "email");
                        int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(result, "user_id");
                        // Pre-sized to the cursor count; no matches give an empty list, not null.
                        List<ScoreViewerDb> _result = new ArrayList(result.getCount());
                        while (result.moveToNext()) {
                            String _tmpEmail;
                            if (result.isNull(_cursorIndexOfEmail)) {
                                _tmpEmail = null;
                            } else {
                                _tmpEmail = result.getString(_cursorIndexOfEmail);
                            }
                            String _tmpUserId;
                            if (result.isNull(_cursorIndexOfUserId)) {
                                _tmpUserId = null;
                            } else {
                                _tmpUserId = result.getString(_cursorIndexOfUserId);
                            }
                            ScoreViewerDb _item = new ScoreViewerDb(_tmpEmail, _tmpUserId);
                            _result.add(_item);
                        }
                        return _result;
                    } finally {
                        // Runs on success, failure and cancellation alike, closing the cursor and
                        // returning the pooled query.
                        result.close();
                        _statement.release();
                    }
                }
            },
            continuation);
    }

    @Override
    public Object insert(final ScoreViewerDb viewer, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            public Long call() {
                ViewerDao.this.database.beginTransaction();
                try {
                    // New row id, or -1 when the viewer row was ignored.
                    long result = ViewerDao.this.insertAdapter.insertAndReturnId(viewer);
                    ViewerDao.this.database.setTransactionSuccessful();
                    return Long.valueOf(result);
                } finally {
                    ViewerDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final ScoreViewerDb viewer, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                ViewerDao.this.database.beginTransaction();
                try {
                    // 0 when no row holds this email and user_id pair.
                    int result = ViewerDao.this.updateAdapter.handle(viewer) + 0;
                    ViewerDao.this.database.setTransactionSuccessful();
                    return Integer.valueOf(result);
                } finally {
                    ViewerDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
