/*
 * Carries out BSLogItemDao against a RoomDatabase. Four statement adapters, built once in the
 * constructor, turn BSLogItem fields into bound SQL parameters for replace-inserts, abort-inserts,
 * deletes and updates. Each write method wraps its adapter call in a transaction so a batch
 * commits as a whole. Each read method binds its arguments to a pooled query and walks the cursor
 * into new BSLogItem objects, converting stored milliseconds back to Date. It then closes the
 * cursor and releases the query in a finally block.
 */
package com.ixvoro.android.bslog.core.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class BSLogItemDao_Impl implements BSLogItemDao {
  /**
   * Shared by all adapters and methods; supplies transactions and query execution.
   */
  private final RoomDatabase __db;

  /**
   * Used by insertLogs; INSERT OR REPLACE overwrites a row with the same id.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBSLogItem;

  /**
   * Used by insertLogList; INSERT OR ABORT fails the statement on a duplicate id.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBSLogItem_1;

  /**
   * Used by both deleteLogs overloads; rows are matched only by id.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBSLogItem;

  /**
   * Used by updateLogs; matches by id and rewrites every column.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfBSLogItem;

  /**
   * Every adapter is made once here and reused by each call, binding fresh values per item.
   */
  public BSLogItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBSLogItem = new EntityInsertionAdapter<BSLogItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BSLogItem`(`id`,`userid`,`store`,`logTime`,`data`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BSLogItem value) {
        // Parameters 1 to 5 follow the column order in the query; a null id binds NULL, letting
        // AUTOINCREMENT pick the next id.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.userid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userid);
        }
        if (value.store == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.store);
        }
        // logTime is stored as epoch milliseconds, so a Date of 1000 ms binds 1000 and a null Date
        // binds NULL.
        final Long _tmp = Converters.dateToTimestamp(value.logTime);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.data == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.data);
        }
      }
    };
    // Abort-on-conflict inserter for insertLogList; its bind matches the replace adapter exactly,
    // and only the conflict rule in the query differs.
    this.__insertionAdapterOfBSLogItem_1 = new EntityInsertionAdapter<BSLogItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `BSLogItem`(`id`,`userid`,`store`,`logTime`,`data`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BSLogItem value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.userid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userid);
        }
        if (value.store == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.store);
        }
        final Long _tmp = Converters.dateToTimestamp(value.logTime);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.data == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.data);
        }
      }
    };
    this.__deletionAdapterOfBSLogItem = new EntityDeletionOrUpdateAdapter<BSLogItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `BSLogItem` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BSLogItem value) {
        // With a null id the WHERE clause becomes id = NULL, which matches nothing, so such items
        // delete no row and raise no error.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
    this.__updateAdapterOfBSLogItem = new EntityDeletionOrUpdateAdapter<BSLogItem>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `BSLogItem` SET `id` = ?,`userid` = ?,`store` = ?,`logTime` = ?,`data` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BSLogItem value) {
        // Parameters 1 to 5 set the columns and parameter 6 repeats the id for the WHERE clause,
        // so the id itself never changes.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.userid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userid);
        }
        if (value.store == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.store);
        }
        final Long _tmp = Converters.dateToTimestamp(value.logTime);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.data == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.data);
        }
        // Binding the same id as parameter 1 keeps SET and WHERE in agreement; a null id updates
        // no row.
        if (value.id == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.id);
        }
      }
    };
  }

  @Override
  public void insertLogs(BSLogItem... logList) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // whole batch back; otherwise all items commit together.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBSLogItem.insert(logList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertLogList(List<BSLogItem> logList) {
    __db.beginTransaction();
    try {
      // One duplicate id aborts the statement, and the exception leaves the transaction unmarked,
      // so items inserted earlier in the list are rolled back too.
      __insertionAdapterOfBSLogItem_1.insert(logList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLogs(BSLogItem... logList) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per item inside this single transaction.
      __deletionAdapterOfBSLogItem.handleMultiple(logList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLogs(List<BSLogItem> logList) {
    __db.beginTransaction();
    try {
      // Same as the varargs overload, taking a List instead.
      __deletionAdapterOfBSLogItem.handleMultiple(logList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLogs(BSLogItem... logList) {
    __db.beginTransaction();
    try {
      // UPDATE OR ABORT raises on a constraint conflict, which rolls back every item already
      // updated in this call.
      __updateAdapterOfBSLogItem.handleMultiple(logList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BSLogItem> loadAll() {
    final String _sql = "SELECT * FROM BSLogItem";
    // acquire takes the SQL and its argument count, 0 here, from a shared pool; the release in
    // finally returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indices are looked up once by name before the loop; a missing column throws instead
      // of reading the wrong field.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfStore = _cursor.getColumnIndexOrThrow("store");
      final int _cursorIndexOfLogTime = _cursor.getColumnIndexOrThrow("logTime");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      // getCount sizes the list up front; an empty table yields an empty list, never null.
      final List<BSLogItem> _result = new ArrayList<BSLogItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BSLogItem _item;
        _item = new BSLogItem();
        // id is checked for NULL before getInt so a missing id stays null rather than becoming a
        // number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.userid = _cursor.getString(_cursorIndexOfUserid);
        _item.store = _cursor.getString(_cursorIndexOfStore);
        final Long _tmp;
        // getLong cannot signal NULL, so the explicit check keeps a missing time as a null Date
        // instead of a converted number.
        if (_cursor.isNull(_cursorIndexOfLogTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLogTime);
        }
        _item.logTime = Converters.fromTimestamp(_tmp);
        _item.data = _cursor.getString(_cursorIndexOfData);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both success and exception, so the cursor is closed and the pooled query returned
      // even if mapping a row fails.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BSLogItem> loadAll(int limit) {
    final String _sql = "SELECT * FROM BSLogItem limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQLite treats a negative LIMIT as no limit, so -1 returns every row and 0 returns none.
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfStore = _cursor.getColumnIndexOrThrow("store");
      final int _cursorIndexOfLogTime = _cursor.getColumnIndexOrThrow("logTime");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final List<BSLogItem> _result = new ArrayList<BSLogItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BSLogItem _item;
        _item = new BSLogItem();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.userid = _cursor.getString(_cursorIndexOfUserid);
        _item.store = _cursor.getString(_cursorIndexOfStore);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLogTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLogTime);
        }
        _item.logTime = Converters.fromTimestamp(_tmp);
        _item.data = _cursor.getString(_cursorIndexOfData);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BSLogItem> loadAllWithUserid(String userid) {
    final String _sql = "SELECT * FROM BSLogItem where userid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL here makes the query match no rows, even rows whose userid is NULL.
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfStore = _cursor.getColumnIndexOrThrow("store");
      final int _cursorIndexOfLogTime = _cursor.getColumnIndexOrThrow("logTime");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final List<BSLogItem> _result = new ArrayList<BSLogItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BSLogItem _item;
        _item = new BSLogItem();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.userid = _cursor.getString(_cursorIndexOfUserid);
        _item.store = _cursor.getString(_cursorIndexOfStore);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLogTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLogTime);
        }
        _item.logTime = Converters.fromTimestamp(_tmp);
        _item.data = _cursor.getString(_cursorIndexOfData);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BSLogItem> loadAllWithUserid(String userid, int limit) {
    final String _sql = "SELECT * FROM BSLogItem where userid = ? limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    // Argument order follows the placeholders: userid first, then limit.
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfStore = _cursor.getColumnIndexOrThrow("store");
      final int _cursorIndexOfLogTime = _cursor.getColumnIndexOrThrow("logTime");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final List<BSLogItem> _result = new ArrayList<BSLogItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BSLogItem _item;
        _item = new BSLogItem();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.userid = _cursor.getString(_cursorIndexOfUserid);
        _item.store = _cursor.getString(_cursorIndexOfStore);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLogTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLogTime);
        }
        _item.logTime = Converters.fromTimestamp(_tmp);
        _item.data = _cursor.getString(_cursorIndexOfData);
        _result.add(_item);
      }
      // The query has no ORDER BY, so rows come back in whatever order SQLite reads them and the
      // limit picks an unspecified subset.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
