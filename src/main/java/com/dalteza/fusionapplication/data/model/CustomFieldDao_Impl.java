/*
 * Implements CustomFieldDao on a Room database for the CachedCustomFieldUserResponse table, whose
 * rows hold an id, a data string and a long timestamp. insert and getSavedResponse run as
 * coroutine suspend calls through CoroutinesRoom, while deleteAllOlderThan blocks the calling
 * thread. Each write runs in its own transaction, and the insert and delete statements are built
 * once in the constructor and reused.
 */
package com.dalteza.fusionapplication.data.model;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomFieldDao_Impl implements CustomFieldDao {
  private final RoomDatabase db;

  // Binds id and data as text or NULL, and the timestamp as a long, into the insert statement.
  private final EntityInsertionAdapter<CachedCustomFieldUserResponse> __insertionAdapterOfCachedCustomFieldUserResponse;

  // One delete statement shared across calls; each call acquires it and must release it
  // afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllOlderThan;

  public CustomFieldDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfCachedCustomFieldUserResponse = new EntityInsertionAdapter<CachedCustomFieldUserResponse>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts with the new one is replaced instead of the insert
        // failing.
        return "INSERT OR REPLACE INTO `CachedCustomFieldUserResponse` (`id`,`data`,`timestamp`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CachedCustomFieldUserResponse value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getData());
        }
        stmt.bindLong(3, value.getTimestamp());
      }
    };
    this.__preparedStmtOfDeleteAllOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CachedCustomFieldUserResponse WHERE timestamp < ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(
      final CachedCustomFieldUserResponse data,
      final Continuation<? super Unit> continuation) {
    // The true flag marks this as a transaction, so Room runs the Callable on its transaction
    // executor while the caller suspends.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfCachedCustomFieldUserResponse.insert(data);
          // Without setTransactionSuccessful, endTransaction rolls the insert back.
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void deleteAllOlderThan(final long timestamp) {
    // Throws if called inside a suspending transaction, where this blocking call could deadlock.
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllOlderThan.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, timestamp);
    db.beginTransaction();
    try {
      // The count of deleted rows is not used.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Runs in finally so that the shared statement is freed even if the delete throws.
      __preparedStmtOfDeleteAllOlderThan.release(_stmt);
    }
  }

  @Override
  public Object getSavedResponse(final String id,
      final Continuation<? super CachedCustomFieldUserResponse> continuation) {
    final String _sql = "SELECT * from CachedCustomFieldUserResponse WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With a null id the query compares id = NULL, which SQL never treats as true, so no row
    // matches and the result is null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Lets cancelling the coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<CachedCustomFieldUserResponse>() {
      @Override
      public CachedCustomFieldUserResponse call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final CachedCustomFieldUserResponse _result;
          // Only the first row is used, and an empty result gives null instead of an exception.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _result = new CachedCustomFieldUserResponse(_tmpId,_tmpData,_tmpTimestamp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor and returns the query object to RoomSQLiteQuery's pool even when
          // reading fails.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // No type converters are needed, since every column maps to a String or a long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
