/*
 * Keeps SmsBundleEntity rows in one table, where each row pairs an owner string with a bundle id
 * and a JSON text payload. Writes are blocking calls: insert adds or replaces one row, and
 * deleteByOwner clears every row for an owner, each within its own transaction. getByOwner returns
 * a Single that runs the owner query only on subscription and maps each row back into an entity.
 * The DAO keeps only a reusable insert adapter and a shared delete statement, both bound to the
 * RoomDatabase passed to the constructor.
 */
package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.db.entity.SmsBundleEntity;
import io.reactivex.Single;

public final class SmsBundleDaoImpl implements SmsBundleDao {
  private final RoomDatabase database;

  /**
   * Built once and reused; its bind method fills the four parameters in the column order of the
   * INSERT text.
   */
  private final EntityInsertionAdapter<SmsBundleEntity> insertAdapter;

  /**
   * Single compiled DELETE shared across calls; deleteByOwner acquires it and must release it
   * afterwards.
   */
  private final SharedSQLiteStatement deleteStatement;

  public SmsBundleDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<SmsBundleEntity>(database) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, a nonzero id overwrites the row with that key, while an id of 0 is
        // turned into NULL by nullif so the table assigns one.
        return "INSERT OR REPLACE INTO `SmsBundleEntity` (`id`,`owner`,`bundle_id`,`json`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SmsBundleEntity entity) {
        // The primitive id is always bound as a number; 0 marks an entity that has no key yet.
        statement.bindLong(1, entity.getId());
        // Each nullable string column gets an explicit bindNull, since bindString is not given
        // null here.
        if (entity.getOwner() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getOwner());
        }
        if (entity.getBundleId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getBundleId());
        }
        if (entity.getJson() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getJson());
        }
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM SmsBundleEntity  WHERE owner = ?";
      }
    };
  }

  @Override
  public long insert(final SmsBundleEntity calls) {
    database.assertNotSuspendingTransaction();
    long identity;

    database.beginTransaction();
    try {
      // Returns the row id of the inserted row; if this throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back.
      identity = insertAdapter.insertAndReturnId(calls);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    return identity;
  }

  @Override
  public void deleteByOwner(final String owner) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement stmt = deleteStatement.acquire();
    int _argIndex = 1;
    // A null owner binds NULL, which no row matches under owner = ?, so nothing is deleted.
    if (owner == null) {
      stmt.bindNull(_argIndex);
    } else {
      stmt.bindString(_argIndex, owner);
    }
    try {
      database.beginTransaction();
      try {
        // The row count returned by executeUpdateDelete is ignored.
        stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      // The outer finally returns the shared statement even if the transaction fails.
      deleteStatement.release(stmt);
    }
  }

  @Override
  public Single<List<SmsBundleEntity>> getByOwner(final String owner) {
    final String _sql = "SELECT * FROM SmsBundleEntity WHERE owner = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound immediately, before the Single exists; with a null owner the query matches nothing and
    // the list is empty.
    if (owner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, owner);
    }
    // Deferred: the query runs on each subscription, reusing the statement bound above.
    return RxRoom.createSingle(new Callable<List<SmsBundleEntity>>() {
      @Override
      @Nullable
      public List<SmsBundleEntity> call() throws Exception {
        // The finally below closes this cursor on both the normal and the exception path.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Indexes are found by column name, so the SELECT * column order is irrelevant; an
          // absent column throws before mapping starts.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final int _cursorIndexOfBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle_id");
          final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
          // Sized from the cursor's row count; zero rows give an empty, non-null list.
          final List<SmsBundleEntity> _result = new ArrayList<SmsBundleEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SmsBundleEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpOwner;
            if (_cursor.isNull(_cursorIndexOfOwner)) {
              _tmpOwner = null;
            } else {
              _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
            }
            final String _tmpBundleId;
            if (_cursor.isNull(_cursorIndexOfBundleId)) {
              _tmpBundleId = null;
            } else {
              _tmpBundleId = _cursor.getString(_cursorIndexOfBundleId);
            }
            final String _tmpJson;
            if (_cursor.isNull(_cursorIndexOfJson)) {
              _tmpJson = null;
            } else {
              _tmpJson = _cursor.getString(_cursorIndexOfJson);
            }
            _item = new SmsBundleEntity(_tmpId,_tmpOwner,_tmpBundleId,_tmpJson);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query goes back only when the Callable is garbage-collected, so every
        // subscription can still use it.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
