/*
 * Stores and reads EsimBundleEntity rows grouped by an owner string, each row holding a bundle id
 * and a JSON text payload. The constructor builds one insert adapter and one shared delete
 * statement against the given RoomDatabase, and these two reusable statements are the only state
 * kept. insert and deleteByOwner run at once on the calling thread, each inside its own
 * transaction. getByOwner binds its argument immediately but defers the query until the returned
 * Single is subscribed.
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

import app.db.entity.EsimBundleEntity;
import io.reactivex.Single;

public final class EsimBundleDaoImpl implements EsimBundleDao {
  private final RoomDatabase database;

  /**
   * Compiled once per DAO and reused for every insert; it binds the four columns in the order
   * named in its INSERT text.
   */
  private final EntityInsertionAdapter<EsimBundleEntity> insertAdapter;

  /**
   * Reusable statement behind deleteByOwner; each acquire must be paired with a release so the
   * next caller can get it back.
   */
  private final SharedSQLiteStatement deleteStatement;

  public EsimBundleDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<EsimBundleEntity>(database) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns a bound id of 0 into NULL, so an entity with id 0 is stored under a key the
        // table picks, while any other id replaces the row already holding that key under OR
        // REPLACE.
        return "INSERT OR REPLACE INTO `EsimBundleEntity` (`id`,`owner`,`bundle_id`,`json`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EsimBundleEntity entity) {
        // The id is a primitive long with no null case; 0 is the value that nullif in the query
        // catches.
        statement.bindLong(1, entity.getId());
        // Nullable text fields are bound as SQL NULL instead of passing null to bindString.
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
        return "DELETE FROM EsimBundleEntity  WHERE owner = ?";
      }
    };
  }

  @Override
  public long insert(final EsimBundleEntity calls) {
    database.assertNotSuspendingTransaction();
    long identity;

    database.beginTransaction();
    try {
      // Yields the row id SQLite reports for the inserted row; the transaction is marked
      // successful only if this returns, otherwise endTransaction rolls it back.
      identity = insertAdapter.insertAndReturnId(calls);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    return identity;
  }

  @Override
  public void deleteByOwner(final String arhObserveCheck) {
    database.assertNotSuspendingTransaction();
    // The argument is bound before the transaction opens; a null owner binds NULL, and because
    // owner = NULL is never true in SQL, the delete then removes no rows.
    final SupportSQLiteStatement stmt = deleteStatement.acquire();
    int _argIndex = 1;
    if (arhObserveCheck == null) {
      stmt.bindNull(_argIndex);
    } else {
      stmt.bindString(_argIndex, arhObserveCheck);
    }
    try {
      database.beginTransaction();
      try {
        stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      // Released in the outer finally so the shared statement is handed back even when the delete
      // or the transaction throws.
      deleteStatement.release(stmt);
    }
  }

  @Override
  public Single<List<EsimBundleEntity>> getByOwner(final String arhObserveCheck) {
    final String _sql = "SELECT * FROM EsimBundleEntity WHERE owner = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null owner matches no rows here, so the Single then emits an empty list.
    if (arhObserveCheck == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, arhObserveCheck);
    }
    // Nothing touches the database until subscription, and each subscription runs call again with
    // the same bound argument.
    return RxRoom.createSingle(new Callable<List<EsimBundleEntity>>() {
      @Override
      @Nullable
      public List<EsimBundleEntity> call() throws Exception {
        // The cursor is closed in finally whether the mapping below completes or throws.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are resolved by name once per query, so the column order of SELECT *
          // does not matter; a missing column throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final int _cursorIndexOfBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle_id");
          final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
          // Presized to the row count; a query with no matches returns an empty list, never null.
          final List<EsimBundleEntity> _result = new ArrayList<EsimBundleEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EsimBundleEntity _item;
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
            _item = new EsimBundleEntity(_tmpId,_tmpOwner,_tmpBundleId,_tmpJson);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only when this Callable is garbage-collected, which keeps
        // it bound and usable for repeated subscriptions.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
