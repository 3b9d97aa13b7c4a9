/*
 * Builds the SQLite open helper for the custom-field cache and wires the DAO to it.
 * createOpenHelper supplies a callback that creates, drops, validates and opens the single table,
 * and createInvalidationTracker watches that same table. customFieldDao hands out one lazily made
 * DAO. onOpen stores the database and starts the invalidation tracker, and clearAllTables empties
 * the table in a transaction before compacting the file.
 */
package com.dalteza.fusionapplication.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dalteza.fusionapplication.data.model.CustomFieldDao;
import com.dalteza.fusionapplication.data.model.CustomFieldDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * HostDatabase as Room builds it: one table, CachedCustomFieldUserResponse, at version 1, and the
 * CustomFieldDao over it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HostDatabase_Impl extends HostDatabase {
  // The fast path reads this field without a lock, so volatile makes a DAO published by one thread
  // visible to the others.
  private volatile CustomFieldDao _customFieldDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate carries schema version 1. The two strings passed after it are the identity hash
    // and the legacy hash, which are checked against room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // id is the primary key, so a second row with the same id conflicts instead of adding a
        // duplicate. data and timestamp are both required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CachedCustomFieldUserResponse` (`id` TEXT NOT NULL, `data` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the schema identity that later opens compare against. INSERT OR REPLACE
        // keeps a rerun from failing.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fc79cfcb189ddc9932ef597ac7a425f5')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only the cache table is dropped. Registered callbacks are then told of the destructive
        // migration.
        db.execSQL("DROP TABLE IF EXISTS `CachedCustomFieldUserResponse`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The connection is stored before the tracker and the callbacks run, so both work on the
        // open database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsCachedCustomFieldUserResponse = new HashMap<String, TableInfo.Column>(3);
        // The fourth argument is the column's place in the primary key: 1 for id and 0 for the
        // others. true marks NOT NULL.
        _columnsCachedCustomFieldUserResponse.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCachedCustomFieldUserResponse.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCachedCustomFieldUserResponse.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCachedCustomFieldUserResponse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCachedCustomFieldUserResponse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCachedCustomFieldUserResponse = new TableInfo("CachedCustomFieldUserResponse", _columnsCachedCustomFieldUserResponse, _foreignKeysCachedCustomFieldUserResponse, _indicesCachedCustomFieldUserResponse);
        final TableInfo _existingCachedCustomFieldUserResponse = TableInfo.read(db, "CachedCustomFieldUserResponse");
        // A stored table that differs from the entity fails the open instead of being used.
        if (!_infoCachedCustomFieldUserResponse.equals(_existingCachedCustomFieldUserResponse)) {
          // The message names the table and its entity and prints both descriptions, so the
          // mismatching column shows in the failure.
          return new RoomOpenHelper.ValidationResult(false, "CachedCustomFieldUserResponse(com.dalteza.fusionapplication.data.model.CachedCustomFieldUserResponse).\n"
                  + " Expected:\n" + _infoCachedCustomFieldUserResponse + "\n"
                  + " Found:\n" + _existingCachedCustomFieldUserResponse);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fc79cfcb189ddc9932ef597ac7a425f5", "fc79cfcb189ddc9932ef597ac7a425f5");
    // The file name and the SQLite implementation both come from the configuration given to the
    // Room builder.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only CachedCustomFieldUserResponse is tracked, and there are no shadow tables or views to
    // map onto it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CachedCustomFieldUserResponse");
  }

  @Override
  public void clearAllTables() {
    // Room refuses the main thread here unless main-thread queries were allowed, because the
    // delete, checkpoint and VACUUM all block on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CachedCustomFieldUserResponse`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs after the transaction ends, even on failure. The checkpoint writes pending WAL
      // pages into the main file, and VACUUM, which SQLite refuses inside a transaction, then
      // shrinks it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room matches the converters the DAO declares against those given to the builder.
    _typeConvertersMap.put(CustomFieldDao.class, CustomFieldDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // There are no auto-migrations at version 1, so this set and the list below are both empty.
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public CustomFieldDao customFieldDao() {
    // The unlocked read returns an existing DAO cheaply. The second check inside the lock ensures
    // only one CustomFieldDao_Impl is built.
    if (_customFieldDao != null) {
      return _customFieldDao;
    } else {
      synchronized(this) {
        if(_customFieldDao == null) {
          _customFieldDao = new CustomFieldDao_Impl(this);
        }
        return _customFieldDao;
      }
    }
  }
}
