/*
 * Stores and queries RecentEntity rows (numbers, date, direction flags, duration, price) through
 * Room. List reads go through createListSingle, which runs the bound query on each subscription
 * and maps the rows with readAll. getByRecentId instead queries synchronously on the caller's
 * thread. insert and deleteByIds also return Singles, so they do nothing until subscribed and then
 * run in their own transaction. The bindString helper sends null strings as SQL NULL, and one
 * DateConverter instance handles the date column both ways.
 */
package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import app.db.converter.DateConverter;
import app.db.entity.RecentEntity;
import io.reactivex.Single;

public final class RecentDaoImpl implements RecentDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<RecentEntity> insertAdapter;

  private final DateConverter converter = new DateConverter();

  public RecentDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<RecentEntity>(database) {
      @Override
      @NonNull
      protected String createQuery() {
        // An id of 0 becomes NULL through nullif, so SQLite assigns a new id; any other id
        // replaces the row that has it.
        return "INSERT OR REPLACE INTO `RecentEntity` (`id`,`recent_id`,`owner`,`number_from`,`number_to`,`date`,`calltype`,`incoming`,`missed`,`duration`,`price`,`currency`,`terminate_cause`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RecentEntity entity) {
        // Binding 0 lets nullif hand id assignment to SQLite. The indexes must follow the column
        // list in createQuery.
        statement.bindLong(1, entity.getId());
        bindString(statement, 2, entity.getRecentId());
        bindString(statement, 3, entity.getOwner());
        bindString(statement, 4, entity.getNumberFrom());
        bindString(statement, 5, entity.getNumberTo());
        final Long _tmp = converter.dateToTimestamp(entity.getDate());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp);
        }
        bindString(statement, 7, entity.getCalltype());
        // incoming and missed are primitive booleans stored as 1 or 0, never NULL. The equality
        // tests in getByOwnerAndPhone depend on this.
        statement.bindLong(8, entity.getIncoming() ? 1 : 0);
        statement.bindLong(9, entity.getMissed() ? 1 : 0);
        statement.bindLong(10, entity.getDuration());
        // price is a nullable Double: null is stored as NULL, and readAll reads it back as null.
        if (entity.getPrice() == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, entity.getPrice());
        }
        bindString(statement, 12, entity.getCurrency());
        // duration and terminateCause are stored as integers, and readAll reads them back with
        // getInt.
        statement.bindLong(13, entity.getTerminateCause());
      }
    };
  }

  private static void bindString(final SupportSQLiteProgram statement, final int index,
      final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public Single<Long> insert(final RecentEntity recentEntity) {
    // Nothing is written until the returned Single is subscribed; it emits the row id.
    return Single.fromCallable(new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        // Each subscription inserts again. With id 0 every run adds a new row, while a nonzero id
        // keeps replacing the same row. The row id is read inside the transaction, and an
        // exception skips setTransactionSuccessful, so the insert rolls back.
        long identity;
        database.beginTransaction();
        try {
          identity = insertAdapter.insertAndReturnId(recentEntity);
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
        return identity;
      }
    });
  }

  @Override
  public Single<List<RecentEntity>> getByOwner(final String owner) {
    // Rows are ordered by date only, so calls with equal dates come back in whatever order SQLite
    // yields.
    final String _sql = "SELECT * FROM RecentEntity WHERE owner = ? ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    bindString(_statement, 1, owner);
    return createListSingle(_statement);
  }

  @Override
  public Single<List<RecentEntity>> getByOwnerAndPhone(final String owner, final String phone) {
    // phone is bound twice. Outgoing rows with incoming = 0 and missed = 0 match on number_to, and
    // incoming or missed rows match on number_from. Example for 555: an outgoing call to 555 with
    // both flags 0 matches, and an incoming call from 555 matches. A row with number_to 555 and
    // missed = 1 matches only if its number_from is also 555. No '+' variant of the number is
    // tried.
    final String _sql = "SELECT * FROM RecentEntity\n"
        + "        WHERE owner = ? AND ((number_to = ? AND incoming = 0 AND missed = 0) OR (number_from = ? AND (incoming = 1 OR missed = 1)) ) \n"
        + "        ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    bindString(_statement, 1, owner);
    bindString(_statement, 2, phone);
    bindString(_statement, 3, phone);
    return createListSingle(_statement);
  }

  @Override
  @Nullable
  public RecentEntity getByRecentId(final String recentId) {
    final String _sql = "SELECT * FROM RecentEntity WHERE recent_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    bindString(_statement, 1, recentId);
    // The query runs on the calling thread, so the statement is released in the finally together
    // with the cursor.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<RecentEntity> _result = readAll(_cursor);
      // If several rows share the recent_id, the first one the cursor yields is returned; null
      // means none.
      return _result.isEmpty() ? null : _result.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<Integer> deleteByIds(final Long[] ids) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM RecentEntity WHERE id IN (");
        // The SQL is rebuilt per subscription with one placeholder per id, so two ids give 'id IN
        // (?,?)'. Binding starts at index 1 because no owner filter comes first, so matching ids
        // are deleted whatever their owner.
        StringUtil.appendPlaceholders(_stringBuilder, ids.length);
        _stringBuilder.append(")");
        final SupportSQLiteStatement _stmt = database.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (Long _item : ids) {
          if (_item == null) {
            // A null id binds NULL, which matches no row.
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // The emitted count is the number of rows deleted. An exception skips
        // setTransactionSuccessful, so endTransaction rolls the delete back.
        database.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  private Single<List<RecentEntity>> createListSingle(final RoomSQLiteQuery _statement) {
    // The query runs on each subscription; the statement is released when the callable is
    // garbage-collected, as in the other DAOs.
    return RxRoom.createSingle(new Callable<List<RecentEntity>>() {
      @Override
      @Nullable
      public List<RecentEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          return readAll(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads forward from the cursor's current position and finds columns by name, so a missing
   * column throws.
   */
  private List<RecentEntity> readAll(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfRecentId = CursorUtil.getColumnIndexOrThrow(_cursor, "recent_id");
    final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
    final int _cursorIndexOfNumberFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "number_from");
    final int _cursorIndexOfNumberTo = CursorUtil.getColumnIndexOrThrow(_cursor, "number_to");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
    final int _cursorIndexOfCalltype = CursorUtil.getColumnIndexOrThrow(_cursor, "calltype");
    final int _cursorIndexOfIncoming = CursorUtil.getColumnIndexOrThrow(_cursor, "incoming");
    final int _cursorIndexOfMissed = CursorUtil.getColumnIndexOrThrow(_cursor, "missed");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
    final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
    final int _cursorIndexOfTerminateCause = CursorUtil.getColumnIndexOrThrow(_cursor, "terminate_cause");
    final List<RecentEntity> _result = new ArrayList<RecentEntity>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      // A NULL date reaches the converter as null. calltype, price and currency also become null
      // on NULL, and incoming and missed turn any nonzero value into true.
      final Date _tmpDate = converter.fromTimestamp(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate));
      _result.add(new RecentEntity(
          _cursor.getLong(_cursorIndexOfId),
          _cursor.getString(_cursorIndexOfRecentId),
          _cursor.getString(_cursorIndexOfOwner),
          _cursor.getString(_cursorIndexOfNumberFrom),
          _cursor.getString(_cursorIndexOfNumberTo),
          _tmpDate,
          _cursor.isNull(_cursorIndexOfCalltype) ? null : _cursor.getString(_cursorIndexOfCalltype),
          _cursor.getInt(_cursorIndexOfIncoming) != 0,
          _cursor.getInt(_cursorIndexOfMissed) != 0,
          _cursor.getInt(_cursorIndexOfDuration),
          _cursor.isNull(_cursorIndexOfPrice) ? null : _cursor.getDouble(_cursorIndexOfPrice),
          _cursor.isNull(_cursorIndexOfCurrency) ? null : _cursor.getString(_cursorIndexOfCurrency),
          _cursor.getInt(_cursorIndexOfTerminateCause)));
    }
    return _result;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
