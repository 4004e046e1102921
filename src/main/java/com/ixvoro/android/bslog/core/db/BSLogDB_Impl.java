/*
 * Implements BSLogDB by supplying the SQLite open helper, the change tracker and the DAO. When the
 * database opens, RoomOpenHelper calls back into the delegate here. On first creation,
 * createAllTables builds the table, its three indices and the identity record. validateMigration
 * checks the live schema against the expected one. onOpen stores the handle and sets up the
 * invalidation tracker before user callbacks run. The DAO is created lazily once and shared by
 * every caller of this instance.
 */
package com.ixvoro.android.bslog.core.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class BSLogDB_Impl extends BSLogDB {
  /**
   * Volatile so the double-checked locking in bsLogItemDao hands a fully built DAO to other
   * threads.
   */
  private volatile BSLogItemDao _bSLogItemDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 1 must match the @Database version, and the hash passed last must
    // equal the one written into room_master_table below.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types mirror BSLogItem: Integer and Date become INTEGER, String becomes TEXT, and
        // AUTOINCREMENT keeps ids from being reused after deletes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BSLogItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userid` TEXT, `store` TEXT, `logTime` INTEGER, `data` TEXT)");
        _db.execSQL("CREATE  INDEX `index_BSLogItem_userid` ON `BSLogItem` (`userid`)");
        _db.execSQL("CREATE  INDEX `index_BSLogItem_store` ON `BSLogItem` (`store`)");
        _db.execSQL("CREATE  INDEX `index_BSLogItem_logTime` ON `BSLogItem` (`logTime`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6d58cebebaa042903daf1721c9d48e0b\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `BSLogItem`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the tracker initialised before the user callbacks loop, so those
        // callbacks already see an open, tracked database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column is name, type, not-null flag and primary-key position: id is position 1 and
        // the rest 0. None is NOT NULL because every BSLogItem field is a nullable object type.
        final HashMap<String, TableInfo.Column> _columnsBSLogItem = new HashMap<String, TableInfo.Column>(5);
        _columnsBSLogItem.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsBSLogItem.put("userid", new TableInfo.Column("userid", "TEXT", false, 0));
        _columnsBSLogItem.put("store", new TableInfo.Column("store", "TEXT", false, 0));
        _columnsBSLogItem.put("logTime", new TableInfo.Column("logTime", "INTEGER", false, 0));
        _columnsBSLogItem.put("data", new TableInfo.Column("data", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBSLogItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBSLogItem = new HashSet<TableInfo.Index>(3);
        _indicesBSLogItem.add(new TableInfo.Index("index_BSLogItem_userid", false, Arrays.asList("userid")));
        _indicesBSLogItem.add(new TableInfo.Index("index_BSLogItem_store", false, Arrays.asList("store")));
        _indicesBSLogItem.add(new TableInfo.Index("index_BSLogItem_logTime", false, Arrays.asList("logTime")));
        final TableInfo _infoBSLogItem = new TableInfo("BSLogItem", _columnsBSLogItem, _foreignKeysBSLogItem, _indicesBSLogItem);
        final TableInfo _existingBSLogItem = TableInfo.read(_db, "BSLogItem");
        // Any difference in columns, indices or foreign keys between the expected and stored
        // schema stops opening with an exception that prints both.
        if (! _infoBSLogItem.equals(_existingBSLogItem)) {
          throw new IllegalStateException("Migration didn't properly handle BSLogItem(com.ixvoro.android.bslog.core.db.BSLogItem).\n"
                  + " Expected:\n" + _infoBSLogItem + "\n"
                  + " Found:\n" + _existingBSLogItem);
        }
      }
    }, "6d58cebebaa042903daf1721c9d48e0b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread unless main-thread queries were allowed, since the delete
    // and VACUUM below can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `BSLogItem`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, even if the delete threw: the full WAL checkpoint writes
      // logged pages back. VACUUM runs only when no outer transaction is still open, because
      // SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Naming BSLogItem lets observers be told when writes touch that table.
    return new InvalidationTracker(this, "BSLogItem");
  }

  @Override
  public BSLogItemDao bsLogItemDao() {
    // The first check skips the lock once the DAO exists; the second, inside the lock, keeps two
    // racing threads from each building one.
    if (_bSLogItemDao != null) {
      return _bSLogItemDao;
    } else {
      synchronized(this) {
        if(_bSLogItemDao == null) {
          _bSLogItemDao = new BSLogItemDao_Impl(this);
        }
        return _bSLogItemDao;
      }
    }
  }
}
