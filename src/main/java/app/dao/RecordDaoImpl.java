/*
 * Writes EsimEntity rows that hold an activation code and an activation date, converting the date
 * into a nullable timestamp through a DateConverter before binding it. Its only operation, insert,
 * returns a Single, so the transaction runs only when a subscriber triggers it, on that
 * subscriber's thread.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.db.converter.DateConverter;
import app.db.entity.EsimEntity;
import io.reactivex.Single;

public final class RecordDaoImpl implements RecordDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<EsimEntity> insertAdapter;

  /**
   * One converter instance per DAO, used only while binding the third column.
   */
  private final DateConverter converter = new DateConverter();

  public RecordDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<EsimEntity>(database) {
      @Override
      @NonNull
      protected String createQuery() {
        // An id of 0 becomes NULL through nullif, so the table picks the key; any other id
        // replaces an existing row with that key.
        return "INSERT OR REPLACE INTO `EsimEntity` (`id`,`activation_code`,`activation_date`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EsimEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getActivationCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getActivationCode());
        }
        final Long _tmp;
        // A null timestamp from the converter is stored as SQL NULL; otherwise the Long is unboxed
        // into bindLong.
        _tmp = converter.dateToTimestamp(entity.getActivationDate());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
      }
    };
  }

  @Override
  public Single<Long> insert(final EsimEntity esimInfo) {
    // Deferred: each subscription opens a new transaction, inserts the same entity again and emits
    // the row id it gets back.
    return Single.fromCallable(new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        long identity;
        database.beginTransaction();
        try {
          identity = insertAdapter.insertAndReturnId(esimInfo);
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
        // If the insert throws, endTransaction rolls back and the exception reaches the subscriber
        // as an error.
        return identity;
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
