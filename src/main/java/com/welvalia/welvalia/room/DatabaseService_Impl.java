/*
 * Builds and checks the SQLite schema behind Room for seven tables, and hands out DAO
 * implementations bound to this database. createOpenHelper wires a RoomOpenHelper delegate into
 * the platform open helper. createAllTables builds a new file, the listed migrations move older
 * files forward, and onValidateSchema then compares the tables in turn with the expected layout
 * before the file is used. onOpen records the handle and starts the InvalidationTracker from
 * createInvalidationTracker, which watches the same seven table names. Table names, column
 * definitions and the identity hash appear in several methods and must be changed together, or
 * opening an existing file fails validation.
 */
package com.welvalia.welvalia.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.CallBundleDao;
import app.dao.CallBundleDaoImpl;
import app.dao.EsimBundleDao;
import app.dao.EsimBundleDaoImpl;
import app.dao.RecordDaoImpl;
import app.dao.MessageDao;
import app.dao.MessageDaoImpl;
import app.dao.NumberBundleDao;
import app.dao.NumberBundleDaoImpl;
import app.dao.RecentDaoImpl;
import app.dao.RecentDao;
import app.dao.RecordDao;
import app.dao.SmsBundleDao;
import app.dao.SmsBundleDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database for the seven entity tables at schema version 9. Each DAO getter builds one
 * instance on first use and caches it in a volatile field, so all callers share it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DatabaseService_Impl extends DatabaseService {
  // Set once by getMessageDao. It is volatile so that the unlocked null check there sees an
  // instance fully built by another thread inside the lock. The six fields below follow the same
  // rule through their own getters.
  private volatile MessageDao messageDao;

  private volatile RecordDao recordDao;

  private volatile CallBundleDao callBundleDao;

  private volatile EsimBundleDao esimBundleDao;

  private volatile NumberBundleDao numberBundleDao;

  private volatile SmsBundleDao smsBundleDao;

  private volatile RecentDao recentDao;

  // Room calls this while initializing the database. The returned helper drives the delegate below
  // when the file is created, upgraded or opened.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 9 is the schema version written to the file. The first string after the delegate is
    // the identity hash that createAllTables stores in room_master_table. On a later open,
    // RoomOpenHelper compares the stored value with it and with the second, legacy hash, and
    // throws on a mismatch, so a schema change needs the new hash in both places.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MessageEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `owner` TEXT NOT NULL, `sms_id` TEXT NOT NULL, `phone` TEXT NOT NULL, `received_to` TEXT, `sent_from` TEXT, `text` TEXT, `date` INTEGER, `read` INTEGER)");
        // Unique over the pair, so inserting a second row with the same owner and sms_id fails
        // with a constraint error, while the same sms_id under another owner is accepted.
        // onValidateSchema expects this exact name and column order.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MessageEntity_owner_sms_id` ON `MessageEntity` (`owner`, `sms_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EsimEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `activation_code` TEXT NOT NULL, `activation_date` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CallBundleEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `owner` TEXT NOT NULL, `bundle_id` TEXT NOT NULL, `json` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EsimBundleEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `owner` TEXT NOT NULL, `bundle_id` TEXT NOT NULL, `json` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NumberBundleEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `owner` TEXT NOT NULL, `bundle_id` TEXT NOT NULL, `json` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SmsBundleEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `owner` TEXT NOT NULL, `bundle_id` TEXT NOT NULL, `json` TEXT NOT NULL)");
        // incoming, missed, duration and terminate_cause are NOT NULL with DEFAULT 0, so an insert
        // that omits them stores 0. calltype, price and currency stay nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecentEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recent_id` TEXT NOT NULL, `owner` TEXT NOT NULL, `number_from` TEXT NOT NULL, `number_to` TEXT NOT NULL, `date` INTEGER NOT NULL, `calltype` TEXT, `incoming` INTEGER NOT NULL DEFAULT 0, `missed` INTEGER NOT NULL DEFAULT 0, `duration` INTEGER NOT NULL DEFAULT 0, `price` REAL, `currency` TEXT, `terminate_cause` INTEGER NOT NULL DEFAULT 0)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Fixed row id 42 holds the identity hash. INSERT OR REPLACE lets a recreate after a
        // destructive drop overwrite that row instead of failing on the key.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4a7d6c5ae6f1420b64ad99634b003090')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `MessageEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `EsimEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `CallBundleEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `EsimBundleEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `NumberBundleEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `SmsBundleEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `RecentEntity`");
        // mCallbacks is null when no callbacks were added on the builder, so the loop is guarded.
        // The same guard appears in onCreate and onOpen.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before the tracker and the callbacks run, so work they do through
        // this database object reaches the file just opened.
        mDatabase = _db;
        // Sets up, on this connection, the change log that the InvalidationTracker reads to learn
        // which of the seven tables were written.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS sync triggers before any migration runs. None of the seven tables
        // declared here is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // In each Column the boolean means NOT NULL, the int is the column's place in the primary
        // key (1 for id, 0 for the rest), and the string is the expected default. For example,
        // received_to expects nullable TEXT with no default, so a migration that added it as NOT
        // NULL would fail here.
        final HashMap<String, TableInfo.Column> _columnsMessageEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsMessageEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageEntity.put("owner", new TableInfo.Column("owner", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageEntity.put("sms_id", new TableInfo.Column("sms_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageEntity.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageEntity.put("received_to", new TableInfo.Column("received_to", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageEntity.put("sent_from", new TableInfo.Column("sent_from", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageEntity.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageEntity.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageEntity.put("read", new TableInfo.Column("read", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageEntity = new HashSet<TableInfo.ForeignKey>(0);
        // The foreign key set is empty, so a table in the file that has one no longer matches.
        final HashSet<TableInfo.Index> _indicesMessageEntity = new HashSet<TableInfo.Index>(1);
        // Unique, over owner then sms_id, both ascending. An index with the same columns in the
        // other order, or without UNIQUE, compares unequal.
        _indicesMessageEntity.add(new TableInfo.Index("index_MessageEntity_owner_sms_id", true, Arrays.asList("owner", "sms_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoMessageEntity = new TableInfo("MessageEntity", _columnsMessageEntity, _foreignKeysMessageEntity, _indicesMessageEntity);
        final TableInfo _existingMessageEntity = TableInfo.read(_db, "MessageEntity");
        // Equality compares the name, columns, foreign keys and indices. The message carries both
        // layouts, so a failing migration shows what differs.
        if (! _infoMessageEntity.equals(_existingMessageEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "MessageEntity(com.welvalia.welvalia.room.entity.MessageEntity).\n"
                  + " Expected:\n" + _infoMessageEntity + "\n"
                  + " Found:\n" + _existingMessageEntity);
        }
        // activation_date is checked as INTEGER NOT NULL. The expected index set is empty, so an
        // extra index in the file would also fail the comparison.
        final HashMap<String, TableInfo.Column> _columnsEsimEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsEsimEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEsimEntity.put("activation_code", new TableInfo.Column("activation_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEsimEntity.put("activation_date", new TableInfo.Column("activation_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEsimEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEsimEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEsimEntity = new TableInfo("EsimEntity", _columnsEsimEntity, _foreignKeysEsimEntity, _indicesEsimEntity);
        final TableInfo _existingEsimEntity = TableInfo.read(_db, "EsimEntity");
        if (! _infoEsimEntity.equals(_existingEsimEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "EsimEntity(com.welvalia.welvalia.room.entity.EsimEntity).\n"
                  + " Expected:\n" + _infoEsimEntity + "\n"
                  + " Found:\n" + _existingEsimEntity);
        }
        // The four bundle tables share one shape (id, owner, bundle_id and json, all NOT NULL),
        // but each is read and compared separately against that layout.
        final HashMap<String, TableInfo.Column> _columnsCallBundleEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsCallBundleEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallBundleEntity.put("owner", new TableInfo.Column("owner", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallBundleEntity.put("bundle_id", new TableInfo.Column("bundle_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallBundleEntity.put("json", new TableInfo.Column("json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCallBundleEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCallBundleEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCallBundleEntity = new TableInfo("CallBundleEntity", _columnsCallBundleEntity, _foreignKeysCallBundleEntity, _indicesCallBundleEntity);
        final TableInfo _existingCallBundleEntity = TableInfo.read(_db, "CallBundleEntity");
        if (! _infoCallBundleEntity.equals(_existingCallBundleEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "CallBundleEntity(com.welvalia.welvalia.room.entity.CallBundleEntity).\n"
                  + " Expected:\n" + _infoCallBundleEntity + "\n"
                  + " Found:\n" + _existingCallBundleEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsEsimBundleEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsEsimBundleEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEsimBundleEntity.put("owner", new TableInfo.Column("owner", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEsimBundleEntity.put("bundle_id", new TableInfo.Column("bundle_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEsimBundleEntity.put("json", new TableInfo.Column("json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEsimBundleEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEsimBundleEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEsimBundleEntity = new TableInfo("EsimBundleEntity", _columnsEsimBundleEntity, _foreignKeysEsimBundleEntity, _indicesEsimBundleEntity);
        final TableInfo _existingEsimBundleEntity = TableInfo.read(_db, "EsimBundleEntity");
        if (! _infoEsimBundleEntity.equals(_existingEsimBundleEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "EsimBundleEntity(com.welvalia.welvalia.room.entity.EsimBundleEntity).\n"
                  + " Expected:\n" + _infoEsimBundleEntity + "\n"
                  + " Found:\n" + _existingEsimBundleEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsNumberBundleEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsNumberBundleEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNumberBundleEntity.put("owner", new TableInfo.Column("owner", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNumberBundleEntity.put("bundle_id", new TableInfo.Column("bundle_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNumberBundleEntity.put("json", new TableInfo.Column("json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNumberBundleEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNumberBundleEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNumberBundleEntity = new TableInfo("NumberBundleEntity", _columnsNumberBundleEntity, _foreignKeysNumberBundleEntity, _indicesNumberBundleEntity);
        final TableInfo _existingNumberBundleEntity = TableInfo.read(_db, "NumberBundleEntity");
        if (! _infoNumberBundleEntity.equals(_existingNumberBundleEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "NumberBundleEntity(com.welvalia.welvalia.room.entity.NumberBundleEntity).\n"
                  + " Expected:\n" + _infoNumberBundleEntity + "\n"
                  + " Found:\n" + _existingNumberBundleEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsSmsBundleEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsSmsBundleEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmsBundleEntity.put("owner", new TableInfo.Column("owner", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmsBundleEntity.put("bundle_id", new TableInfo.Column("bundle_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmsBundleEntity.put("json", new TableInfo.Column("json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSmsBundleEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSmsBundleEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSmsBundleEntity = new TableInfo("SmsBundleEntity", _columnsSmsBundleEntity, _foreignKeysSmsBundleEntity, _indicesSmsBundleEntity);
        final TableInfo _existingSmsBundleEntity = TableInfo.read(_db, "SmsBundleEntity");
        if (! _infoSmsBundleEntity.equals(_existingSmsBundleEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SmsBundleEntity(com.welvalia.welvalia.room.entity.SmsBundleEntity).\n"
                  + " Expected:\n" + _infoSmsBundleEntity + "\n"
                  + " Found:\n" + _existingSmsBundleEntity);
        }
        // The string "0" is the default the file must report for the four DEFAULT 0 columns. For
        // example, Migration6To7 adds terminate_cause with NOT NULL DEFAULT 0, which matches here;
        // adding it with DEFAULT 1 would not.
        final HashMap<String, TableInfo.Column> _columnsRecentEntity = new HashMap<String, TableInfo.Column>(13);
        _columnsRecentEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentEntity.put("recent_id", new TableInfo.Column("recent_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentEntity.put("owner", new TableInfo.Column("owner", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentEntity.put("number_from", new TableInfo.Column("number_from", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentEntity.put("number_to", new TableInfo.Column("number_to", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentEntity.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentEntity.put("calltype", new TableInfo.Column("calltype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentEntity.put("incoming", new TableInfo.Column("incoming", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentEntity.put("missed", new TableInfo.Column("missed", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentEntity.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentEntity.put("price", new TableInfo.Column("price", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentEntity.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentEntity.put("terminate_cause", new TableInfo.Column("terminate_cause", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentEntity = new TableInfo("RecentEntity", _columnsRecentEntity, _foreignKeysRecentEntity, _indicesRecentEntity);
        final TableInfo _existingRecentEntity = TableInfo.read(_db, "RecentEntity");
        if (! _infoRecentEntity.equals(_existingRecentEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "RecentEntity(com.welvalia.welvalia.room.entity.RecentEntity).\n"
                  + " Expected:\n" + _infoRecentEntity + "\n"
                  + " Found:\n" + _existingRecentEntity);
        }
        // Reached only when all seven tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4a7d6c5ae6f1420b64ad99634b003090", "0b8fe4ee6edf523fc5b608599bc9868e");
    // The file name comes from the builder configuration, and a null name gives an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    // The factory from the configuration decides which SQLite implementation backs the helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MessageEntity","EsimEntity","CallBundleEntity","EsimBundleEntity","NumberBundleEntity","SmsBundleEntity","RecentEntity");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `MessageEntity`");
      _db.execSQL("DELETE FROM `EsimEntity`");
      _db.execSQL("DELETE FROM `CallBundleEntity`");
      _db.execSQL("DELETE FROM `EsimBundleEntity`");
      _db.execSQL("DELETE FROM `NumberBundleEntity`");
      _db.execSQL("DELETE FROM `SmsBundleEntity`");
      _db.execSQL("DELETE FROM `RecentEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The finally block runs even if a DELETE failed. A FULL checkpoint copies write-ahead log
      // pages into the main file, and the cursor is closed at once because only the side effect is
      // wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it runs only when no outer transaction is still open
      // on this connection. It rebuilds the file to release the freed pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MessageDao.class, MessageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RecordDao.class, RecordDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CallBundleDao.class, CallBundleDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(EsimBundleDao.class, EsimBundleDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NumberBundleDao.class, NumberBundleDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SmsBundleDao.class, SmsBundleDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RecentDao.class, RecentDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    _autoMigrations.add(new Migration1To2());
    _autoMigrations.add(new Migration2To3());
    _autoMigrations.add(new Migration3To4());
    _autoMigrations.add(new Migration4To5());
    _autoMigrations.add(new Migration5To6());
    _autoMigrations.add(new Migration6To7());
    return _autoMigrations;
  }

  @Override
  public CallBundleDao getCallBundleDao() {
    if (callBundleDao != null) {
      return callBundleDao;
    } else {
      synchronized(this) {
        if(callBundleDao == null) {
          callBundleDao = new CallBundleDaoImpl(this);
        }
        return callBundleDao;
      }
    }
  }

  @Override
  public EsimBundleDao getEsimBundleDao() {
    if (esimBundleDao != null) {
      return esimBundleDao;
    } else {
      synchronized(this) {
        if(esimBundleDao == null) {
          esimBundleDao = new EsimBundleDaoImpl(this);
        }
        return esimBundleDao;
      }
    }
  }

  @Override
  public SmsBundleDao getSmsBundleDao() {
    if (smsBundleDao != null) {
      return smsBundleDao;
    } else {
      synchronized(this) {
        if(smsBundleDao == null) {
          smsBundleDao = new SmsBundleDaoImpl(this);
        }
        return smsBundleDao;
      }
    }
  }

  @Override
  public RecordDao getRecordDao() {
    if (recordDao != null) {
      return recordDao;
    } else {
      synchronized(this) {
        if(recordDao == null) {
          recordDao = new RecordDaoImpl(this);
        }
        return recordDao;
      }
    }
  }

  @Override
  public MessageDao getMessageDao() {
    if (messageDao != null) {
      return messageDao;
    } else {
      synchronized(this) {
        if(messageDao == null) {
          messageDao = new MessageDaoImpl(this);
        }
        return messageDao;
      }
    }
  }

  @Override
  public NumberBundleDao getNumberBundleDao() {
    if (numberBundleDao != null) {
      return numberBundleDao;
    } else {
      synchronized(this) {
        if(numberBundleDao == null) {
          numberBundleDao = new NumberBundleDaoImpl(this);
        }
        return numberBundleDao;
      }
    }
  }

  @Override
  public RecentDao getRecentDao() {
    if (recentDao != null) {
      return recentDao;
    } else {
      synchronized(this) {
        if(recentDao == null) {
          recentDao = new RecentDaoImpl(this);
        }
        return recentDao;
      }
    }
  }
}
