/*
 * Implements the Wi-Fi history data-access contract on a RoomDatabase, mapping
 * HistoryConnectWifiEntity objects to and from the HistoryConnectWifiEntity table. The constructor
 * builds two reusable adapters, one holding the INSERT OR REPLACE statement and one the DELETE
 * statement, and each binds entity fields by position. insert and delete each wrap their adapter
 * call in a transaction of its own. Reads run raw queries, look up cursor columns by name and copy
 * each row into a new entity. A read runs either once on the calling thread or repeatedly through
 * a Flowable that re-queries whenever the table changes.
 */
package com.cyvitia.speed.test.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;

import com.cyvitia.speed.test.db.entities.HistoryConnectWifiEntity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class HistoryConnectionWifiDAO_Impl implements HistoryConnectionWifiDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfHistoryConnectWifiEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfHistoryConnectWifiEntity;

  public HistoryConnectionWifiDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns an Id of 0 into NULL so SQLite assigns a fresh key. For example, a new
    // entity with Id 0 gets the next rowid, while one with Id 7 replaces the whole existing row 7,
    // count and date included.
    this.__insertionAdapterOfHistoryConnectWifiEntity = new EntityInsertionAdapter<HistoryConnectWifiEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `HistoryConnectWifiEntity`(`Id`,`mNameWiFi`,`mCountConnect`,`mDateLastConnect`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryConnectWifiEntity value) {
        stmt.bindLong(1, value.getId());
        // A null network name is stored as SQL NULL rather than failing the string bind.
        if (value.getNameWiFi() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNameWiFi());
        }
        stmt.bindLong(3, value.getCountConnect());
        stmt.bindLong(4, value.getDateLastConnect());
      }
    };
    // Deletion matches on Id alone, so the other fields of the passed entity are ignored; an Id
    // with no matching row deletes nothing.
    this.__deletionAdapterOfHistoryConnectWifiEntity = new EntityDeletionOrUpdateAdapter<HistoryConnectWifiEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `HistoryConnectWifiEntity` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryConnectWifiEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insert(HistoryConnectWifiEntity historyConnectWifiEntity) {
    // The transaction is marked successful only after the insert returns; if the insert throws,
    // endTransaction in finally rolls it back and the exception propagates.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistoryConnectWifiEntity.insert(historyConnectWifiEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(HistoryConnectWifiEntity historyConnectWifiEntity) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfHistoryConnectWifiEntity.handle(historyConnectWifiEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<HistoryConnectWifiEntity>> getAllHistoryConnectWifiEntity() {
    final String _sql = "SELECT * FROM HistoryConnectWifiEntity";
    // The statement is acquired once and reused for every emission, so it is released in the
    // callable's finalize rather than after the first query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room re-runs the callable and emits a new list each time the named table is reported as
    // changed, so observers see inserts and deletes without polling.
    return RxRoom.createFlowable(__db, new String[]{"HistoryConnectWifiEntity"}, new Callable<List<HistoryConnectWifiEntity>>() {
      @Override
      public List<HistoryConnectWifiEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are resolved by name; a missing column throws
          // IllegalArgumentException instead of reading the wrong data.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
          final int _cursorIndexOfNameWiFi = _cursor.getColumnIndexOrThrow("mNameWiFi");
          final int _cursorIndexOfCountConnect = _cursor.getColumnIndexOrThrow("mCountConnect");
          final int _cursorIndexOfDateLastConnect = _cursor.getColumnIndexOrThrow("mDateLastConnect");
          final List<HistoryConnectWifiEntity> _result = new ArrayList<HistoryConnectWifiEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HistoryConnectWifiEntity _item;
            final String _tmpMNameWiFi;
            _tmpMNameWiFi = _cursor.getString(_cursorIndexOfNameWiFi);
            final long _tmpMDateLastConnect;
            _tmpMDateLastConnect = _cursor.getLong(_cursorIndexOfDateLastConnect);
            // Name and date go through the constructor; Id and connection count are applied
            // afterwards with setters, because the constructor does not take them.
            _item = new HistoryConnectWifiEntity(_tmpMNameWiFi,_tmpMDateLastConnect);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpMCountConnect;
            _tmpMCountConnect = _cursor.getInt(_cursorIndexOfCountConnect);
            _item.setCountConnect(_tmpMCountConnect);
            _result.add(_item);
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
  public HistoryConnectWifiEntity getHistoryConnectWifiByName(String name) {
    final String _sql = "SELECT * FROM HistoryConnectWifiEntity WHERE mNameWiFi=?";
    // Unlike the stream query, this statement is used once and is released in finally together
    // with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With a null name, the SQL compares mNameWiFi = NULL, which matches no row, so the method
    // returns null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfNameWiFi = _cursor.getColumnIndexOrThrow("mNameWiFi");
      final int _cursorIndexOfCountConnect = _cursor.getColumnIndexOrThrow("mCountConnect");
      final int _cursorIndexOfDateLastConnect = _cursor.getColumnIndexOrThrow("mDateLastConnect");
      final HistoryConnectWifiEntity _result;
      // Only the first row is read; the query has no ORDER BY, so when several rows share a name,
      // SQLite decides which one comes back.
      if(_cursor.moveToFirst()) {
        final String _tmpMNameWiFi;
        _tmpMNameWiFi = _cursor.getString(_cursorIndexOfNameWiFi);
        final long _tmpMDateLastConnect;
        _tmpMDateLastConnect = _cursor.getLong(_cursorIndexOfDateLastConnect);
        _result = new HistoryConnectWifiEntity(_tmpMNameWiFi,_tmpMDateLastConnect);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpMCountConnect;
        _tmpMCountConnect = _cursor.getInt(_cursorIndexOfCountConnect);
        _result.setCountConnect(_tmpMCountConnect);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
