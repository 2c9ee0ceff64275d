/*
 * Stores and queries MessageEntity rows through Room, and every query, update and delete in it
 * filters by the owner column. insert and markAsRead run at once on the caller's thread, each in
 * its own transaction, and getById and getUnreadCount also query synchronously. The list queries
 * and the two bulk deletes return RxJava Singles that touch the database only when subscribed. A
 * shared bindString helper turns null arguments into SQL NULL, and readAll maps any cursor
 * carrying the MessageEntity columns into entities; getConversations reuses it before pairing each
 * row with its unread count.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.db.converter.DateConverter;
import app.db.entity.ChatFromDb;
import app.db.entity.MessageEntity;
import io.reactivex.Single;

public final class MessageDaoImpl implements MessageDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<MessageEntity> insertAdapter;

  private final SharedSQLiteStatement markAsReadStatement;

  /**
   * One converter instance serves both directions: bind turns the entity's date into a nullable
   * Long for the date column, and readAll turns the stored value back.
   */
  private final DateConverter converter = new DateConverter();

  public MessageDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<MessageEntity>(database) {
      @Override
      @NonNull
      protected String createQuery() {
        // An id of 0 becomes NULL through nullif, so SQLite assigns a new id; any other id
        // replaces the row that has it.
        return "INSERT OR REPLACE INTO `MessageEntity` (`id`,`owner`,`sms_id`,`phone`,`received_to`,`sent_from`,`text`,`date`,`read`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MessageEntity entity) {
        // Binding 0 lets nullif yield NULL so SQLite assigns the id. The indexes follow the column
        // list in createQuery, so reordering either side misaligns every value.
        statement.bindLong(1, entity.getId());
        bindString(statement, 2, entity.getOwner());
        bindString(statement, 3, entity.getSmsId());
        bindString(statement, 4, entity.getPhone());
        bindString(statement, 5, entity.getReceivedTo());
        bindString(statement, 6, entity.getSentFrom());
        bindString(statement, 7, entity.getText());
        final Long _tmp = converter.dateToTimestamp(entity.getDate());
        // A null timestamp from the converter is stored as NULL, not as 0.
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp);
        }
        // read is a nullable Boolean: null stays NULL, true is stored as 1 and false as 0. This
        // matters because the unread counts only count rows whose read is 0.
        if (entity.getRead() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getRead() ? 1 : 0);
        }
      }
    };
    this.markAsReadStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        // The number fills two placeholders so a stored phone matches with or without a leading
        // plus: for 555, rows holding '555' and '+555' are both marked read. A number that already
        // starts with '+' matches only its exact form, because the second test becomes '++555'.
        return "UPDATE MessageEntity SET read=1 WHERE owner = ? AND (phone = ? OR phone = '+' || ?)";
      }
    };
  }

  /**
   * Serves every binder in this class, since RoomSQLiteQuery and SupportSQLiteStatement both
   * implement SupportSQLiteProgram. A null owner binds NULL, and owner = NULL matches no row.
   */
  private static void bindString(final SupportSQLiteProgram statement, final int index,
      final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public Single<List<ChatFromDb>> getConversations(final String owner) {
    // REPLACE strips every '+', so '+555' and '555' fall into one conversation. unreadCount counts
    // only rows whose read is 0, because NOT NULL is NULL and leaves the CASE without a value.
    // Example: rows '+555' (read 0), '555' (read 1) and '777' (read NULL) give two groups, 555
    // with 1 and 777 with 0. The outer ORDER BY sorts groups by the date and id of the row SQLite
    // returns for each group.
    final String _sql = "SELECT *, COUNT(CASE WHEN NOT read THEN 1 END) AS unreadCount, REPLACE(phone, '+', '') AS finalPhone\n"
        + "        FROM (SELECT * FROM MessageEntity WHERE owner = ? ORDER BY date DESC, id DESC)\n"
        + "        GROUP BY finalPhone\n"
        + "        ORDER BY date DESC, id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    bindString(_statement, 1, owner);
    return RxRoom.createSingle(new Callable<List<ChatFromDb>>() {
      @Override
      @Nullable
      public List<ChatFromDb> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // getColumnIndexOrThrow fails at once if the query no longer yields the unreadCount
          // alias.
          final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
          final List<MessageEntity> _messages = readAll(_cursor);
          final List<ChatFromDb> _result = new ArrayList<ChatFromDb>(_messages.size());
          // readAll leaves the cursor past its last row, so it is rewound to -1. Without this,
          // moveToNext fails at once and the result is empty. The second pass pairs each message
          // with the unreadCount of the same row by position.
          _cursor.moveToPosition(-1);
          int _i = 0;
          while (_cursor.moveToNext()) {
            _result.add(new ChatFromDb(_messages.get(_i++), _cursor.getInt(_cursorIndexOfUnreadCount)));
          }
          return _result;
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

  @Override
  public Single<List<MessageEntity>> getByPhoneNumber(final String owner, final String phoneNumber) {
    final String _sql = "SELECT * FROM MessageEntity WHERE owner = ? AND (phone = ? OR phone = '+' || ?) ORDER BY `date` DESC, `id` DESC";
    // phoneNumber is bound twice, for the plain and the '+'-prefixed test, as in markAsRead. id
    // DESC orders messages that share a date.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    bindString(_statement, 1, owner);
    bindString(_statement, 2, phoneNumber);
    bindString(_statement, 3, phoneNumber);
    return RxRoom.createSingle(new Callable<List<MessageEntity>>() {
      @Override
      @Nullable
      public List<MessageEntity> call() throws Exception {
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

  @Override
  @Nullable
  public MessageEntity getById(final String owner, final String id) {
    // The id argument is compared with sms_id, not with the id key. If several rows match, the
    // first one the cursor returns is used; null means no match.
    final String _sql = "SELECT * FROM MessageEntity WHERE owner = ? AND sms_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    bindString(_statement, 1, owner);
    bindString(_statement, 2, id);
    // This runs on the calling thread, so the statement is released in the finally right after the
    // cursor closes, not at finalization.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<MessageEntity> _result = readAll(_cursor);
      return _result.isEmpty() ? null : _result.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(final MessageEntity message) {
    database.assertNotSuspendingTransaction();
    long identity;
    database.beginTransaction();
    // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the insert back.
    try {
      identity = insertAdapter.insertAndReturnId(message);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    return identity;
  }

  @Override
  public void markAsRead(final String owner, final String phoneNumber) {
    database.assertNotSuspendingTransaction();
    // The statement is shared across calls; the outer finally returns it even when the update
    // throws.
    final SupportSQLiteStatement stmt = markAsReadStatement.acquire();
    bindString(stmt, 1, owner);
    bindString(stmt, 2, phoneNumber);
    bindString(stmt, 3, phoneNumber);
    try {
      database.beginTransaction();
      try {
        stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      markAsReadStatement.release(stmt);
    }
  }

  @Override
  public int getUnreadCount(final String owner) {
    // Rows with read NULL are not counted, only those stored as 0.
    final String _sql = "SELECT COUNT(CASE WHEN NOT read THEN 1 END) AS unreadCount FROM MessageEntity WHERE owner = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    bindString(_statement, 1, owner);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // An aggregate without GROUP BY yields one row, so an owner with no messages gets 0 from
      // getInt. The fallback 0 covers only an empty cursor.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<Integer> deleteByIds(final String owner, final Long[] ids) {
    // The SQL is rebuilt on the subscriber's thread at every subscription, because the IN list
    // needs one placeholder per id.
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM MessageEntity WHERE owner = ? AND id IN (");
        // Example: three ids give 'id IN (?,?,?)'. owner takes index 1 and the ids take indexes 2,
        // 3 and 4.
        StringUtil.appendPlaceholders(_stringBuilder, ids.length);
        _stringBuilder.append(")");
        final SupportSQLiteStatement _stmt = database.compileStatement(_stringBuilder.toString());
        bindString(_stmt, 1, owner);
        int _argIndex = 2;
        for (Long _item : ids) {
          // A null element binds NULL, which matches no id.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        return executeDelete(_stmt);
      }
    });
  }

  @Override
  public Single<Integer> deleteByPhoneNumbers(final String owner, final String[] phoneNumbers) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Phones are compared exactly, with no '+' variant as in markAsRead, so deleting '555'
        // leaves rows stored as '+555'.
        _stringBuilder.append("DELETE FROM MessageEntity WHERE owner = ? AND phone IN (");
        StringUtil.appendPlaceholders(_stringBuilder, phoneNumbers.length);
        _stringBuilder.append(")");
        final SupportSQLiteStatement _stmt = database.compileStatement(_stringBuilder.toString());
        bindString(_stmt, 1, owner);
        int _argIndex = 2;
        for (String _item : phoneNumbers) {
          bindString(_stmt, _argIndex, _item);
          _argIndex++;
        }
        return executeDelete(_stmt);
      }
    });
  }

  /**
   * Returns the number of rows removed. If the delete throws, setTransactionSuccessful is skipped
   * and endTransaction rolls it back.
   */
  private Integer executeDelete(final SupportSQLiteStatement _stmt) {
    database.beginTransaction();
    try {
      final Integer _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Reads forward from the cursor's current position, so callers pass an unmoved cursor or rewind
   * it first. Columns are found by name: extras such as unreadCount and finalPhone are ignored,
   * and a missing one throws.
   */
  private List<MessageEntity> readAll(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
    final int _cursorIndexOfSmsId = CursorUtil.getColumnIndexOrThrow(_cursor, "sms_id");
    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
    final int _cursorIndexOfReceivedTo = CursorUtil.getColumnIndexOrThrow(_cursor, "received_to");
    final int _cursorIndexOfSentFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_from");
    final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
    final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
    final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      // received_to, sent_from, text, date and read are checked for NULL first. A NULL read
      // becomes a null Boolean, and any nonzero value becomes true.
      _result.add(new MessageEntity(
          _cursor.getLong(_cursorIndexOfId),
          _cursor.getString(_cursorIndexOfOwner),
          _cursor.getString(_cursorIndexOfSmsId),
          _cursor.getString(_cursorIndexOfPhone),
          _cursor.isNull(_cursorIndexOfReceivedTo) ? null : _cursor.getString(_cursorIndexOfReceivedTo),
          _cursor.isNull(_cursorIndexOfSentFrom) ? null : _cursor.getString(_cursorIndexOfSentFrom),
          _cursor.isNull(_cursorIndexOfText) ? null : _cursor.getString(_cursorIndexOfText),
          converter.fromTimestamp(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate)),
          _cursor.isNull(_cursorIndexOfRead) ? null : _cursor.getInt(_cursorIndexOfRead) != 0));
    }
    return _result;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
