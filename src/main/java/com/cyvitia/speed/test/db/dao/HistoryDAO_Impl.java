/*
 * Implements HistoryDAO on a RoomDatabase, translating HistoryEntity objects to and from the
 * HistoryEntity table. The constructor builds reusable insert and delete adapters that bind entity
 * fields by position, and insert and delete each run inside a transaction of their own.
 * getAllHistoryEntity returns a Flowable that re-runs the descending-Id query whenever the table
 * changes. It rebuilds every row into a new HistoryEntity through the six-argument constructor
 * followed by setId.
 */
package com.cyvitia.speed.test.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;

import com.cyvitia.speed.test.db.entities.HistoryEntity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class HistoryDAO_Impl implements HistoryDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfHistoryEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfHistoryEntity;

  public HistoryDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) maps Id 0 to NULL so SQLite picks a new key; a nonzero Id such as 12 makes
    // INSERT OR REPLACE overwrite row 12 entirely.
    this.__insertionAdapterOfHistoryEntity = new EntityInsertionAdapter<HistoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `HistoryEntity`(`Id`,`dateTest`,`ping`,`download`,`upload`,`typeConnection`,`connectionQuality`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryEntity value) {
        // Positions 1 to 7 must stay aligned with the column list in createQuery; reordering
        // either side would store values in the wrong columns without any error.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDateTest());
        stmt.bindDouble(3, value.getPing());
        stmt.bindDouble(4, value.getDownload());
        stmt.bindDouble(5, value.getUpload());
        // A null connection type is written as SQL NULL, and getString reads it back as null.
        if (value.getTypeConnection() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTypeConnection());
        }
        stmt.bindLong(7, value.getConnectionQuality());
      }
    };
    // Only the Id identifies the row to delete; an entity whose Id is 0, or is absent from the
    // table, removes nothing.
    this.__deletionAdapterOfHistoryEntity = new EntityDeletionOrUpdateAdapter<HistoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `HistoryEntity` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insert(HistoryEntity historyEntity) {
    // endTransaction in finally commits only if setTransactionSuccessful was reached; an exception
    // from the insert rolls the transaction back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistoryEntity.insert(historyEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(HistoryEntity historyEntity) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfHistoryEntity.handle(historyEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<HistoryEntity>> getAllHistoryEntity() {
    final String _sql = "SELECT * FROM HistoryEntity ORDER BY Id DESC";
    // The statement is released in the callable's finalize, not after the query, because the same
    // statement is re-run on every emission.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[]{"HistoryEntity"}, new Callable<List<HistoryEntity>>() {
      @Override
      public List<HistoryEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
          final int _cursorIndexOfDateTest = _cursor.getColumnIndexOrThrow("dateTest");
          final int _cursorIndexOfPing = _cursor.getColumnIndexOrThrow("ping");
          final int _cursorIndexOfDownload = _cursor.getColumnIndexOrThrow("download");
          final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("upload");
          final int _cursorIndexOfTypeConnection = _cursor.getColumnIndexOrThrow("typeConnection");
          final int _cursorIndexOfConnectionQuality = _cursor.getColumnIndexOrThrow("connectionQuality");
          // The list is presized to the row count, and an empty table yields an empty list rather
          // than null.
          final List<HistoryEntity> _result = new ArrayList<HistoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HistoryEntity _item;
            final long _tmpDateTest;
            _tmpDateTest = _cursor.getLong(_cursorIndexOfDateTest);
            final double _tmpPing;
            _tmpPing = _cursor.getDouble(_cursorIndexOfPing);
            final double _tmpDownload;
            _tmpDownload = _cursor.getDouble(_cursorIndexOfDownload);
            final double _tmpUpload;
            _tmpUpload = _cursor.getDouble(_cursorIndexOfUpload);
            final String _tmpTypeConnection;
            _tmpTypeConnection = _cursor.getString(_cursorIndexOfTypeConnection);
            final int _tmpConnectionQuality;
            _tmpConnectionQuality = _cursor.getInt(_cursorIndexOfConnectionQuality);
            // Arguments must follow the constructor's parameter order: dateTest, ping, download,
            // upload, typeConnection, connectionQuality. Id is set afterwards because the
            // constructor does not take it.
            _item = new HistoryEntity(_tmpDateTest,_tmpPing,_tmpDownload,_tmpUpload,_tmpTypeConnection,_tmpConnectionQuality);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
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
}
