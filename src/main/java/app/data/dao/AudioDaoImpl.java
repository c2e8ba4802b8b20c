/*
 * Stores and reads audio rows, each mapped to a NoteFile of id, noteId and path, through one
 * RoomDatabase. Writes go through AudioInsertAdapter and AudioDeleteAdapter, which the constructor
 * builds once on that same database and keeps for the life of this object. Each write runs in its
 * own transaction. Reads acquire a pooled RoomSQLiteQuery, bind the key, run it, map the cursor
 * columns by name, then close the cursor and release the query in a finally block. Every method
 * asserts it is off the main thread before touching the database.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import app.diary.model.NoteFile;




import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AudioDaoImpl implements AudioDao {
    /**
     * Every method here shares this instance, and both adapters are built on it, so their
     * statements run inside the transactions opened below.
     */
    public final RoomDatabase database;

    public final AudioInsertAdapter audioInsertAdapter;

    public final AudioDeleteAdapter audioDeleteAdapter;

    public AudioDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.audioInsertAdapter = new AudioInsertAdapter(database);
        this.audioDeleteAdapter = new AudioDeleteAdapter(database);
        new AtomicBoolean(false);
    }

    /**
     * Writes every given file with one statement from the insert adapter. setTransactionSuccessful() is reached
     * only if no row throws, and endTransaction() runs on every path. An empty vararg runs the loop
     * zero times.
     */
    @Override
    public void insertAudios(final NoteFile... vararg) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            final AudioInsertAdapter adapter = this.audioInsertAdapter;
            // The inner finally hands the statement back to the adapter even when a bind or
            // executeInsert throws, and it does so before the outer finally ends the transaction.
            final SupportSQLiteStatement _stmt = adapter.acquire();
            try {
                for (NoteFile audio : vararg) {
                    adapter.bind(_stmt, audio);
                    _stmt.executeInsert();
                }
            } finally {
                adapter.release(_stmt);
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public ArrayList<NoteFile> getAudiosForNote(final long noteId) {
        // The query is taken from Room's pool with one argument slot. Slots count from 1, so
        // noteId goes into slot 1.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM audio WHERE noteId = ?", 1);
        int _argIndex = 1;
        _sql.bindLong(_argIndex, noteId);
        this.database.assertNotMainThread();
        final Cursor _cursor = this.database.query(_sql);
        try {
            // From here on, _argIndex no longer holds a bind slot; it holds the cursor position of
            // the id column.
            _argIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            // getCount() only sets the starting capacity. A note with no audio rows gets an empty
            // list, never null.
            final ArrayList<NoteFile> _result = new ArrayList<NoteFile>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_argIndex);
                final long _tmpNoteId;
                _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId);
                final String _tmpPath;
                // A NULL path becomes a null path on the NoteFile, because getString is only
                // called on cells that are not NULL.
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfPath);
                }
                _result.add(new NoteFile(_tmpId,_tmpNoteId,_tmpPath));
            }
            return _result;
        } finally {
            // On both a normal return and an exception, the cursor is closed before the pooled
            // query is released.
            _cursor.close();
            _sql.release();
        }
    }

    @Override
    public NoteFile getAudioByPath(final String path) {
        // The path is bound as text, so the WHERE clause is an exact equality match on the stored
        // string.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM audio WHERE path = ?", 1);
        int _argIndex = 1;
        _sql.bindString(_argIndex, path);
        this.database.assertNotMainThread();
        final Cursor _cursor = this.database.query(_sql);
        try {
            _argIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final NoteFile _result;
            // Only the first row is mapped. With no ORDER BY, SQLite decides which of several rows
            // sharing a path comes first. When nothing matches, the method returns null.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_argIndex);
                final long _tmpNoteId;
                _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId);
                final String _tmpPath;
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfPath);
                }
                _result = new NoteFile(_tmpId,_tmpNoteId,_tmpPath);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _sql.release();
        }
    }

    @Override
    public void deleteAudio(final NoteFile audio) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // The delete binds only fileId, so the noteId and path on the argument are ignored. If
            // handle throws, setTransactionSuccessful is skipped and the transaction rolls back.
            this.audioDeleteAdapter.handle(audio);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
