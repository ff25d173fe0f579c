package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.db.VideoDb;
import if_.r_2;
import p0.a0_2;
import p0.d0_2;
import p0.f_2;
import p0.j_2;
import p0.w_2;
import p0.x_2;
import r0.a_2;
import r0.b_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoDaoImpl extends SettingDao {
  private final w_2 __db;

  private final p0.k_2<VideoDb> __insertionAdapterOfVideoDb;

  private final j_2<VideoDb> __updateAdapterOfVideoDb;

  private final d0_2 __preparedStmtOfClear;

  private final d0_2 __preparedStmtOfDeleteById;

  private final d0_2 __preparedStmtOfDeleteByDrive;

  public VideoDaoImpl(final w_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoDb = new p0.k_2<VideoDb>(__db) {
      @Override
      public String e() {
        // OR IGNORE keeps an existing row with the same key, so insertVideo and insertAll never
        // overwrite it. Changes must go through the update adapter.
        return "INSERT OR IGNORE INTO `video` (`id`,`title`,`url`,`drive_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void i(final t0.k_2 statement,
          final VideoDb entity) {
        if (entity.getId() == null) {
          statement.z(1);
        } else {
          statement.k(1, entity.getId());
        }
        if (entity.getTitle() == null) {
          statement.z(2);
        } else {
          statement.k(2, entity.getTitle());
        }
        if (entity.getUrl() == null) {
          statement.z(3);
        } else {
          statement.k(3, entity.getUrl());
        }
        if (entity.getDriveId() == null) {
          statement.z(4);
        } else {
          statement.k(4, entity.getDriveId());
        }
      }
    };
    this.__updateAdapterOfVideoDb = new j_2<VideoDb>(__db) {
      @Override
      public String e() {
        // OR ABORT stops the statement with an error on a constraint failure instead of skipping
        // the row.
        return "UPDATE OR ABORT `video` SET `id` = ?,`title` = ?,`url` = ?,`drive_id` = ? WHERE `id` = ?";
      }

      @Override
      public void i(final t0.k_2 statement,
          final VideoDb entity) {
        if (entity.getId() == null) {
          statement.z(1);
        } else {
          statement.k(1, entity.getId());
        }
        if (entity.getTitle() == null) {
          statement.z(2);
        } else {
          statement.k(2, entity.getTitle());
        }
        if (entity.getUrl() == null) {
          statement.z(3);
        } else {
          statement.k(3, entity.getUrl());
        }
        if (entity.getDriveId() == null) {
          statement.z(4);
        } else {
          statement.k(4, entity.getDriveId());
        }
        // Slot 5 is the WHERE id, bound from the same getId() as slot 1, so an update never
        // changes a video's id. A null id matches no row.
        if (entity.getId() == null) {
          statement.z(5);
        } else {
          statement.k(5, entity.getId());
        }
      }
    };
    this.__preparedStmtOfClear = new d0_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM video";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new d0_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM video WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByDrive = new d0_2(__db) {
      @Override
      public String e() {
        // This keeps one video of a drive and removes the rest. A null for either argument makes
        // the comparison NULL, so nothing is deleted.
        final String _query = "DELETE FROM video WHERE drive_id = ? AND id != ?";
        return _query;
      }
    };
  }

  // Every column is a String, so no type converters are listed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Runs the superclass implementation; called inside the transaction of replaceVideos.
  private Object replaceVideosBase(final VideoDb video, final mf.d_2 $completion) {
    // This must call super explicitly. Calling replaceVideos here would re-enter the override at
    // the end of this class and recurse without end.
    return super.replaceVideos(video, $completion);
  }

  @Override
  public Object insertAll(final List<? extends VideoDb> videos,
      final mf.d_2<? super List<Long>> $completion) {
    return f_2.b(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.e();
        try {
          final List<Long> _result = __insertionAdapterOfVideoDb.l(videos);
          __db.D();
          return _result;
        } finally {
          __db.i();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateAll(final List<? extends VideoDb> videos,
      final mf.d_2<? super Integer> $completion) {
    return f_2.b(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.e();
        try {
          final Integer _result = __updateAdapterOfVideoDb.k(videos);
          __db.D();
          return _result;
        } finally {
          __db.i();
        }
      }
    }, $completion);
  }

  // Deletes the videos of the drive except the one with the given id.
  @Override
  public Object rename(final String driveId, final String id,
      final mf.d_2<? super r_2> $completion) {
    return f_2.b(__db, true, new Callable<r_2>() {
      @Override
      public r_2 call() throws Exception {
        // The statement object belongs to the shared field. h(_stmt) runs in finally, so it is
        // reached even when the delete throws.
        final t0.k_2 _stmt = __preparedStmtOfDeleteByDrive.b();
        int _argIndex = 1;
        if (driveId == null) {
          _stmt.z(_argIndex);
        } else {
          _stmt.k(_argIndex, driveId);
        }
        // Argument order follows the SQL: drive_id comes first, then the id of the video to keep.
        _argIndex = 2;
        if (id == null) {
          _stmt.z(_argIndex);
        } else {
          _stmt.k(_argIndex, id);
        }
        __db.e();
        try {
          _stmt.L();
          __db.D();
          return r_2.a;
        } finally {
          __db.i();
          __preparedStmtOfDeleteByDrive.h(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final String id, final mf.d_2<? super r_2> $completion) {
    return f_2.b(__db, true, new Callable<r_2>() {
      @Override
      public r_2 call() throws Exception {
        final t0.k_2 _stmt = __preparedStmtOfDeleteById.b();
        int _argIndex = 1;
        // A null id matches no row, since id = NULL is never true, so the call deletes nothing.
        if (id == null) {
          _stmt.z(_argIndex);
        } else {
          _stmt.k(_argIndex, id);
        }
        __db.e();
        try {
          _stmt.L();
          __db.D();
          return r_2.a;
        } finally {
          __db.i();
          __preparedStmtOfDeleteById.h(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object findByKey(final String driveId, final mf.d_2<? super VideoDb> $completion) {
    // This filters on drive_id, not id. A drive with several videos yields only the first row, and
    // with no ORDER BY, which row that is is not fixed. No match gives null.
    final String _sql = "SELECT * FROM video WHERE drive_id = ?";
    final a0_2 _statement = a0_2.e(_sql, 1);
    int _argIndex = 1;
    if (driveId == null) {
      _statement.z(_argIndex);
    } else {
      _statement.k(_argIndex, driveId);
    }
    final CancellationSignal _cancellationSignal = b_2.a();
    return f_2.a(__db, false, _cancellationSignal, new Callable<VideoDb>() {
      @Override
      public VideoDb call() throws Exception {
        final Cursor _cursor = b_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = a_2.e(_cursor, "id");
          final int _cursorIndexOfTitle = a_2.e(_cursor, "title");
          final int _cursorIndexOfUrl = a_2.e(_cursor, "url");
          final int _cursorIndexOfDriveId = a_2.e(_cursor, "drive_id");
          final VideoDb _result;
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpDriveId;
            if (_cursor.isNull(_cursorIndexOfDriveId)) {
              _tmpDriveId = null;
            } else {
              _tmpDriveId = _cursor.getString(_cursorIndexOfDriveId);
            }
            _result = new VideoDb(_tmpId,_tmpTitle,_tmpUrl,_tmpDriveId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when building the VideoDb throws.
          _cursor.close();
          _statement.n();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertVideo(final VideoDb video, final mf.d_2<? super Long> $completion) {
    return f_2.b(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.e();
        try {
          final Long _result = __insertionAdapterOfVideoDb.k(video);
          __db.D();
          return _result;
        } finally {
          __db.i();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateVideo(final VideoDb video, final mf.d_2<? super Integer> $completion) {
    return f_2.b(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.e();
        try {
          final Integer _total = __updateAdapterOfVideoDb.j(video);
          __db.D();
          return _total;
        } finally {
          __db.i();
        }
      }
    }, $completion);
  }

  @Override
  public Object replaceVideos(final VideoDb video, final mf.d_2<? super r_2> $completion) {
    // This runs the superclass body via replaceVideosBase, so this override is not entered again.
    return x_2.d(__db, (__cont) -> VideoDaoImpl.this.replaceVideosBase(video, __cont), $completion);
  }
}
