/*
 * Maps NoteTextColor objects to rows of the noteTextColor table through Room adapters and
 * statements that the constructor builds once and every call reuses. Each write first checks that
 * it is off the main thread. It then runs in its own transaction, which is marked successful only
 * after the statement returns, so a statement that throws is rolled back. The color field is
 * stored in the textColor column, and id and noteId are stored as they are. The read binds a note
 * id, takes the first matching row and builds a NoteTextColor from it.
 */
package notetextcolor;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Reads and writes the noteTextColor table, in the same way as the other DAO implementations.
 */
public final class NoteTextColorDaoImpl implements NoteTextColorDao {
    /**
     * The database that every adapter and statement below is bound to; it also provides the thread
     * check, the transactions and the read query.
     */
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<NoteTextColor> __insertionAdapterOfNoteTextColor;

    public final EntityDeletionOrUpdateAdapter<NoteTextColor> __deletionAdapterOfNoteTextColor;

    public final EntityDeletionOrUpdateAdapter<NoteTextColor> __updateAdapterOfNoteTextColor;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public NoteTextColorDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNoteTextColor = new EntityInsertionAdapter<NoteTextColor>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores an id of 0 as NULL. With OR REPLACE, an existing row that
                // clashes on a unique key such as the id is deleted and the new one written:
                // inserting id 5 twice leaves one row 5 holding the second color.
                return "INSERT OR REPLACE INTO `noteTextColor` (`id`,`noteId`,`textColor`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NoteTextColor value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.noteId);
                // Placeholder 3 is the textColor column; a null color is bound as SQL NULL instead
                // of a string.
                if (value.color == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.color);
                }
            }
        };
        this.__deletionAdapterOfNoteTextColor = new EntityDeletionOrUpdateAdapter<NoteTextColor>(__db) {
            @Override
            public String createQuery() {
                // Matches by id alone, so the object's noteId and color play no part; an id with
                // no row deletes nothing.
                return "DELETE FROM `noteTextColor` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NoteTextColor value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfNoteTextColor = new EntityDeletionOrUpdateAdapter<NoteTextColor>(__db) {
            @Override
            public String createQuery() {
                // The id is bound both as the new value and in the WHERE clause, so the row keeps
                // its id. OR ABORT undoes this statement on a constraint clash, and an id with no
                // row changes nothing.
                return "UPDATE OR ABORT `noteTextColor` SET `id` = ?,`noteId` = ?,`textColor` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NoteTextColor value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.noteId);
                if (value.color == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.color);
                }
                stmt.bindLong(4, value.id);
            }
        };
        // Shared between calls, so every acquire must be paired with a release.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM noteTextColor";
            }
        };
    }

    @Override
    public long insert(final NoteTextColor value) {
        // Room throws here when this is called on the main thread, unless the database allows
        // main-thread queries.
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // The rowid that SQLite reports for the written row.
            long _result = __insertionAdapterOfNoteTextColor.insertAndReturnId(value);
            // Reached only when the insert did not throw; otherwise endTransaction rolls the write
            // back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final NoteTextColor value) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // Runs the UPDATE for this one object and drops the count of changed rows that handle
            // returns.
            __updateAdapterOfNoteTextColor.handle(value);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final NoteTextColor value) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            __deletionAdapterOfNoteTextColor.handle(value);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAllNoteTextColors() {
        __db.assertNotMainThread();
        // Acquired before the transaction and released in finally, so the shared statement is
        // returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Removes the rows of every note at once.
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
    public NoteTextColor getTextColorForNote(final long noteId) {
        // A pooled query with one argument slot; it goes back to the pool in finally, after the
        // cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM noteTextColor WHERE noteId = ?", 1);
        _statement.bindLong(1, noteId);
        __db.assertNotMainThread();
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name, so a missing column throws rather than
            // reading the wrong one.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
            // The textColor column fills the color field.
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "textColor");
            final NoteTextColor _result;
            // The query has no ORDER BY, so when one note has several rows, the row returned is
            // whichever one SQLite yields first.
            if (_cursor.moveToFirst()) {
                final String _tmpValue = _cursor.isNull(_cursorIndexOfValue) ? null : _cursor.getString(_cursorIndexOfValue);
                _result = new NoteTextColor(_cursor.getLong(_cursorIndexOfId), _cursor.getLong(_cursorIndexOfNoteId), _tmpValue);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released, both on return and when an
            // exception is thrown.
            _cursor.close();
            _statement.release();
        }
    }
}
