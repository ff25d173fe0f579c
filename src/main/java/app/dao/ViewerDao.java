package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.coroutines.Continuation;
import app.core.Unit;
import app.db.ScoreViewerDb;
import app.dbutil.CursorColumns;
import app.dbutil.ForeignKeyChecker;
import app.room.CoroutineQueries;
import app.room.Database;
import app.room.InsertAdapter;
import app.room.QueryStatement;
import app.room.SharedStatement;
import app.room.UpdateAdapter;
import app.sqlite.Statement;

/**
 * DAO for the viewer table. Every write runs in its own transaction through CoroutineQueries.
 */
public final class ViewerDao extends ProfileDao {
    private final Database database;
    private final InsertAdapter<ScoreViewerDb> insertAdapter;
    private final SharedStatement deleteAdapter;
    private final UpdateAdapter<ScoreViewerDb> updateAdapter;

    public ViewerDao(Database __db) {
        this.database = __db;
        this.insertAdapter = new InsertAdapter<ScoreViewerDb>(__db) {
            @Override
            public String createQuery() {
                // OR IGNORE skips a row that breaks a uniqueness constraint instead of failing the
                // statement.
                return "INSERT OR IGNORE INTO `viewer` (`email`,`user_id`) VALUES (?,?)";
            }

            @Override
            public void bind(Statement statement, ScoreViewerDb value) {
                // Nullable fields bind as SQL NULL, so bindString only ever receives non-null
                // values.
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
        this.deleteAdapter = new SharedStatement(__db) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM viewer";
                return query;
            }
        };
        this.updateAdapter = new UpdateAdapter<ScoreViewerDb>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT stops the statement on a constraint violation. Rows are matched on both
                // email and user_id, bound to the same values as the SET clause.
                return "UPDATE OR ABORT `viewer` SET `email` = ?,`user_id` = ? WHERE `email` = ? AND `user_id` = ?";
            }

            @Override
            public void bind(Statement stmt, ScoreViewerDb value) {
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
                // A null field binds NULL here, and "= NULL" never matches in SQL, so a viewer
                // with a null email or user id updates no row.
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

    /**
     * No type converters are needed. The list is always empty and immutable.
     */
    public static List<Class<?>> emptyConverterList() {
        return Collections.emptyList();
    }

    @Override
    public Object insertAll(final List<? extends ScoreViewerDb> viewers, Continuation<? super List<Long>> continuation) {
        return CoroutineQueries.execute(this.database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                // setTransactionSuccessful is reached only after every row is written. If one
                // throws, it is skipped, and endTransaction in finally still closes the
                // transaction.
                ViewerDao.this.database.beginTransaction();
                try {
                    List<Long> result = ViewerDao.this.insertAdapter.insertAndReturnIds(viewers);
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
        return CoroutineQueries.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                ViewerDao.this.database.beginTransaction();
                try {
                    // The whole batch shares one transaction, with the same success rule as
                    // insertAll.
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
        return CoroutineQueries.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The shared statement is acquired before the transaction and released after it
                // ends, in finally, so it is returned even when the delete throws.
                Statement stmt = ViewerDao.this.deleteAdapter.acquire();
                ViewerDao.this.database.beginTransaction();
                try {
                    // The query has no WHERE clause, so every viewer row is removed.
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
        // Bound before the query is scheduled. A null key binds NULL, matches no row and gives an
        // empty list.
        final QueryStatement _statement = QueryStatement.obtain("SELECT * FROM viewer WHERE user_id = ?", 1);
        if (key == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, key);
        }
        CancellationSignal cancellationSignal = ForeignKeyChecker.createCancellationSignal();
        return CoroutineQueries.executeCancellable(
            ViewerDao.this.database,
            false,
            cancellationSignal,
            new Callable<List<ScoreViewerDb>>() {
                @Override
                public List<ScoreViewerDb> call() {
                    Cursor result = ForeignKeyChecker.query(ViewerDao.this.database, _statement, false, null);
                    try {
                        // Columns are looked up by name once, so the loop does not depend on the
                        // column order of SELECT *.
                        int _cursorIndexOfEmail = CursorColumns.indexOf(result, "email");
                        int _cursorIndexOfUserId = CursorColumns.indexOf(result, "user_id");
                        // Sized to the row count. An empty result gives an empty list, never null.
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
                        // The cursor is closed and the statement recycled on both the return and
                        // the exception path.
                        result.close();
                        _statement.recycle();
                    }
                }
            },
            continuation);
    }

    @Override
    public Object insert(final ScoreViewerDb viewer, Continuation<? super Long> continuation) {
        return CoroutineQueries.execute(this.database, true, new Callable<Long>() {
            @Override
            public Long call() {
                ViewerDao.this.database.beginTransaction();
                try {
                    // A single row is written in its own transaction, and the id from
                    // insertAndReturnId is boxed for the continuation.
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
        return CoroutineQueries.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                ViewerDao.this.database.beginTransaction();
                try {
                    // The count comes from handle for this one viewer and is returned only if the
                    // transaction was marked successful.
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
