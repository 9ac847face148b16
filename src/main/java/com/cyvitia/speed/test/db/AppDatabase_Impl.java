/*
 * Supplies the working body of AppDatabase. createOpenHelper wraps a RoomOpenHelper delegate that
 * creates both tables and room_master_table on a new file, stores the opened database and starts
 * change tracking on each open, and, after a migration, checks both tables against the expected
 * columns. The identity hash written into room_master_table is the same string passed to
 * RoomOpenHelper, which compares them on open, so the schema and both copies of the hash must
 * change together. The two DAO getters create each DAO at most once per database instance, and
 * clearAllTables empties both tables inside one transaction.
 */
package com.cyvitia.speed.test.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.cyvitia.speed.test.db.dao.HistoryConnectionWifiDAO;
import com.cyvitia.speed.test.db.dao.HistoryConnectionWifiDAO_Impl;
import com.cyvitia.speed.test.db.dao.HistoryDAO;
import com.cyvitia.speed.test.db.dao.HistoryDAO_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Written by hand in the form Room 1.1.1 generates for AppDatabase. The tables hold exactly the
 * columns that HistoryDAO_Impl and HistoryConnectionWifiDAO_Impl read and write.
 */
@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile lets the unlocked fast path in getHistoryDAO see a DAO that another thread has fully
   * constructed.
   */
  private volatile HistoryDAO _historyDAO;

  private volatile HistoryConnectionWifiDAO _historyConnectionWifiDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version; it matches the version in AppDatabase's @Database annotation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These columns must match the map in validateMigration and the columns the DAOs read and
        // write; typeConnection is the only nullable column in this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryEntity` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dateTest` INTEGER NOT NULL, `ping` REAL NOT NULL, `download` REAL NOT NULL, `upload` REAL NOT NULL, `typeConnection` TEXT, `connectionQuality` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryConnectWifiEntity` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mNameWiFi` TEXT, `mDateLastConnect` INTEGER NOT NULL, `mCountConnect` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row; the hash here must equal the strings passed to
        // RoomOpenHelper, or opening the existing file later throws.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"19101faa70da7da92c2c36c13c636d59\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when Room rebuilds the schema destructively; createAllTables then runs again, and
        // room_master_table is not dropped because the insert above replaces its row.
        _db.execSQL("DROP TABLE IF EXISTS `HistoryEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `HistoryConnectWifiEntity`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the RoomDatabase.Callback objects added on the builder and is null when
        // none were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is stored before the invalidation tracker is prepared and before user
        // callbacks run, so both see the open connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Column(name, type, notNull, primaryKeyPosition): Id has position 1 and the other columns
        // 0. TableInfo.read gives the table as it exists on disk; for example, a migration that
        // left typeConnection NOT NULL makes equals false, and the exception prints both
        // descriptions.
        final HashMap<String, TableInfo.Column> _columnsHistoryEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsHistoryEntity.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1));
        _columnsHistoryEntity.put("dateTest", new TableInfo.Column("dateTest", "INTEGER", true, 0));
        _columnsHistoryEntity.put("ping", new TableInfo.Column("ping", "REAL", true, 0));
        _columnsHistoryEntity.put("download", new TableInfo.Column("download", "REAL", true, 0));
        _columnsHistoryEntity.put("upload", new TableInfo.Column("upload", "REAL", true, 0));
        _columnsHistoryEntity.put("typeConnection", new TableInfo.Column("typeConnection", "TEXT", false, 0));
        _columnsHistoryEntity.put("connectionQuality", new TableInfo.Column("connectionQuality", "INTEGER", true, 0));
        final TableInfo _infoHistoryEntity = new TableInfo("HistoryEntity", _columnsHistoryEntity, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingHistoryEntity = TableInfo.read(_db, "HistoryEntity");
        if (! _infoHistoryEntity.equals(_existingHistoryEntity)) {
          throw new IllegalStateException("Migration didn't properly handle HistoryEntity(com.cyvitia.speed.test.db.entities.HistoryEntity).\n"
                  + " Expected:\n" + _infoHistoryEntity + "\n"
                  + " Found:\n" + _existingHistoryEntity);
        }
        // Same check for the Wi-Fi table, where mNameWiFi is the only nullable column.
        final HashMap<String, TableInfo.Column> _columnsHistoryConnectWifiEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsHistoryConnectWifiEntity.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1));
        _columnsHistoryConnectWifiEntity.put("mNameWiFi", new TableInfo.Column("mNameWiFi", "TEXT", false, 0));
        _columnsHistoryConnectWifiEntity.put("mDateLastConnect", new TableInfo.Column("mDateLastConnect", "INTEGER", true, 0));
        _columnsHistoryConnectWifiEntity.put("mCountConnect", new TableInfo.Column("mCountConnect", "INTEGER", true, 0));
        final TableInfo _infoHistoryConnectWifiEntity = new TableInfo("HistoryConnectWifiEntity", _columnsHistoryConnectWifiEntity, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingHistoryConnectWifiEntity = TableInfo.read(_db, "HistoryConnectWifiEntity");
        if (! _infoHistoryConnectWifiEntity.equals(_existingHistoryConnectWifiEntity)) {
          throw new IllegalStateException("Migration didn't properly handle HistoryConnectWifiEntity(com.cyvitia.speed.test.db.entities.HistoryConnectWifiEntity).\n"
                  + " Expected:\n" + _infoHistoryConnectWifiEntity + "\n"
                  + " Found:\n" + _existingHistoryConnectWifiEntity);
        }
      }
    }, "19101faa70da7da92c2c36c13c636d59", "19101faa70da7da92c2c36c13c636d59");
    // The file name comes from the Room builder's configuration, and the factory there decides
    // which SQLite helper is used.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only the tables named here report changes to observers, so a new table must be added to this
    // list as well.
    return new InvalidationTracker(this, "HistoryEntity","HistoryConnectWifiEntity");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `HistoryEntity`");
      _db.execSQL("DELETE FROM `HistoryConnectWifiEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so the checkpoint happens even after a failed delete; VACUUM is skipped
      // while an outer transaction is still open, because SQLite refuses to run it inside a
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public HistoryDAO getHistoryDAO() {
    // Double-checked creation: the lock is taken only while the DAO is still null, so two threads
    // can never build two DAOs.
    if (_historyDAO != null) {
      return _historyDAO;
    } else {
      synchronized(this) {
        if(_historyDAO == null) {
          _historyDAO = new HistoryDAO_Impl(this);
        }
        return _historyDAO;
      }
    }
  }

  @Override
  public HistoryConnectionWifiDAO getHistoryConnectionWifiDAO() {
    if (_historyConnectionWifiDAO != null) {
      return _historyConnectionWifiDAO;
    } else {
      synchronized(this) {
        if(_historyConnectionWifiDAO == null) {
          _historyConnectionWifiDAO = new HistoryConnectionWifiDAO_Impl(this);
        }
        return _historyConnectionWifiDAO;
      }
    }
  }
}
