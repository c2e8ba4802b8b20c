/*
 * Maps NoteBackground objects to rows of the noteBackground table, where the backgroundName column
 * holds the object's name. The constructor prepares one statement adapter per kind of write and a
 * shared statement that clears the table. Each write method asserts it is off the main thread and
 * runs its statement inside a transaction. That transaction is marked successful only if the
 * statement throws nothing. The per-note query reads the first matching row into a new object.
 */
package notebackground;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Reads and writes the noteBackground table, in the same way as the other DAO implementations.
 */
public final class NoteBackgroundDaoImpl implements NoteBackgroundDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<NoteBackground> __insertionAdapterOfNoteBackground;

    public final EntityDeletionOrUpdateAdapter<NoteBackground> __deletionAdapterOfNoteBackground;

    public final EntityDeletionOrUpdateAdapter<NoteBackground> __updateAdapterOfNoteBackground;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public NoteBackgroundDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNoteBackground = new EntityInsertionAdapter<NoteBackground>(__db) {
            @Override
            public String createQuery() {
                // nullif turns a bound id of 0 into NULL. Under OR REPLACE, a row that clashes on
                // a key is replaced rather than failing the insert.
                return "INSERT OR REPLACE INTO `noteBackground` (`id`,`noteId`,`backgroundName`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NoteBackground value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.noteId);
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
            }
        };
        this.__deletionAdapterOfNoteBackground = new EntityDeletionOrUpdateAdapter<NoteBackground>(__db) {
            @Override
            public String createQuery() {
                // Deletes by id alone; the passed object's noteId and name play no part.
                return "DELETE FROM `noteBackground` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NoteBackground value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfNoteBackground = new EntityDeletionOrUpdateAdapter<NoteBackground>(__db) {
            @Override
            public String createQuery() {
                // The WHERE clause binds the same id as the SET, so a row keeps its key. OR ABORT
                // fails the statement on a constraint conflict instead of replacing another row.
                // An id with no row updates nothing.
                return "UPDATE OR ABORT `noteBackground` SET `id` = ?,`noteId` = ?,`backgroundName` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NoteBackground value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.noteId);
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
                stmt.bindLong(4, value.id);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Clears the background of every note, not just one.
                return "DELETE FROM noteBackground";
            }
        };
    }

    @Override
    public long insert(final NoteBackground value) {
        // Throws on the main thread, before any transaction is opened.
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // Gives the inserted row's rowid, or -1 when SQLite reports that the insert failed.
            long _result = __insertionAdapterOfNoteBackground.insertAndReturnId(value);
            // Without this mark, endTransaction in the finally block rolls back. An exception
            // skips it, so a failed write leaves the table as it was.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final NoteBackground value) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            __updateAdapterOfNoteBackground.handle(value);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final NoteBackground value) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            __deletionAdapterOfNoteBackground.handle(value);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAllNoteBackgrounds() {
        __db.assertNotMainThread();
        // The shared statement is taken before the transaction and given back in finally after the
        // transaction ends, so the next caller can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * The first row of the note, or null when the note has none.
     */
    @Override
    public NoteBackground getBackgroundForNote(final long noteId) {
        // Reading opens no transaction. The pooled query statement is released in finally, after
        // the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM noteBackground WHERE noteId = ?", 1);
        _statement.bindLong(1, noteId);
        __db.assertNotMainThread();
        final Cursor _cursor = __db.query(_statement);
        try {
            // Columns are looked up by name, so a missing column throws before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundName");
            final NoteBackground _result;
            // The query has no ORDER BY, so when a note has several rows, SQLite decides which one
            // comes first.
            if (_cursor.moveToFirst()) {
                final String _tmpValue = _cursor.isNull(_cursorIndexOfValue) ? null : _cursor.getString(_cursorIndexOfValue);
                _result = new NoteBackground(_cursor.getLong(_cursorIndexOfId), _cursor.getLong(_cursorIndexOfNoteId), _tmpValue);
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
