/*
 * Backs the note calls with one RoomDatabase and four statement helpers built once in the
 * constructor. Each write runs in its own transaction, so a throwing write rolls back. One-shot
 * reads acquire a pooled RoomSQLiteQuery, bind arguments by 1-based slot, and map the seven note
 * columns by name into Note objects. They then close the cursor and release the query in finally.
 * The LiveData reads instead give their query to a callable registered with the invalidation
 * tracker, which reruns it whenever a watched table changes. Dates pass through DateConverter in
 * both directions.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import app.diary.model.Note;

import converters.DateConverter;

import app.constants2.DXXMHiiQnepu;





import x9.epMl.oLozvFxuWWLvYN;

import java.util.ArrayList;
import java.util.Date;

/**
 * Reads and writes the notes table. Plain methods return lists or a single note at once. The LiveData
 * methods pass a callable that keeps its own statement.
 */
public final class NoteDaoImpl implements NoteDao {
    /**
     * The Notes*Callable classes also read this field through their dao reference when they run
     * their queries.
     */
    public final RoomDatabase database;

    public final NoteInsertAdapter noteInsertAdapter;

    public final NoteDeleteAdapter noteDeleteAdapter;

    public final NoteUpdateAdapter noteUpdateAdapter;

    public final NoteDeleteAllAdapter noteDeleteAllAdapter;

    /**
     * All four helpers share this database, so their statements join the transactions that each
     * write method begins.
     */
    public NoteDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.noteInsertAdapter = new NoteInsertAdapter(database);
        this.noteDeleteAdapter = new NoteDeleteAdapter(database);
        this.noteUpdateAdapter = new NoteUpdateAdapter(database);
        this.noteDeleteAllAdapter = new NoteDeleteAllAdapter(database);
    }

    /**
     * Returns the value the insert adapter produces for the written note. setTransactionSuccessful() is reached
     * only if that write did not throw.
     */
    @Override
    public long insertNote(final Note note) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // insertAndReturnId binds the note, runs the insert, and returns the rowid SQLite
            // reports for the written row.
            final long _result = this.noteInsertAdapter.insertAndReturnId(note);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateNote(final Note note) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // The id is used both in SET and in WHERE, so the row with that id is overwritten with
            // every field of the argument. An id that matches no row changes nothing and does not
            // throw.
            this.noteUpdateAdapter.handle(note);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteNote(final Note note) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // Only the id is bound, so any Note carrying the right id deletes its row. An unknown
            // id deletes nothing.
            this.noteDeleteAdapter.handle(note);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * The statement is taken before database.beginTransaction() and handed back after database.endTransaction() in the
     * finally, so it is returned even if running it throws.
     */
    @Override
    public void deleteAllNotes() {
        this.database.assertNotMainThread();
        final SupportSQLiteStatement _stmt = this.noteDeleteAllAdapter.acquire();
        this.database.beginTransaction();
        try {
            // Removes every row of notes in one statement. If it throws, the transaction is not
            // marked successful and nothing is removed.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.noteDeleteAllAdapter.release(_stmt);
        }
    }

    @Override
    public ArrayList<Note> getNotes() {
        // The query has no arguments, so nothing is bound. Rows come back with the smallest date
        // first, and SQLite places NULL dates before all others in ascending order.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM notes ORDER BY date ASC", 0);
        this.database.assertNotMainThread();
        final Cursor _cursor = this.database.query(_sql);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfMood = CursorUtil.getColumnIndexOrThrow(_cursor, "mood");
            // The has_picture column feeds the Note's favorite flag. Every column here is looked
            // up by name, so a column missing from the result throws IllegalArgumentException
            // before any row is read.
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "has_picture");
            final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
            final ArrayList<Note> _result = new ArrayList<Note>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final Date _tmpDate;
                final Long _tmp_1;
                // A NULL date reaches DateConverter.toDate as a null Long, because getLong is only
                // called on cells that are not NULL.
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = DateConverter.toDate(_tmp_1);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpText;
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfText);
                }
                final int _tmpMood;
                _tmpMood = _cursor.getInt(_cursorIndexOfMood);
                final boolean _tmpIsFavorite;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorite);
                // Any nonzero integer counts as true. For example, 1 or 2 give true and 0 gives
                // false.
                _tmpIsFavorite = _tmp_2 != 0;
                final String _tmpFont;
                if (_cursor.isNull(_cursorIndexOfFont)) {
                    _tmpFont = null;
                } else {
                    _tmpFont = _cursor.getString(_cursorIndexOfFont);
                }
                // The constructor takes id, date, title, text, mood, flag and font in that order,
                // matching the indexes above.
                _result.add(new Note(_tmpId,_tmpDate,_tmpTitle,_tmpText,_tmpMood,_tmpIsFavorite,_tmpFont));
            }
            return _result;
        } finally {
            _cursor.close();
            _sql.release();
        }
    }

    @Override
    public ArrayList<Note> getAllNotesList() {
        // Uses the same row mapping as getNotes, but orders by title ascending, so rows with a
        // NULL title come first.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM notes ORDER BY title ASC", 0);
        this.database.assertNotMainThread();
        final Cursor _cursor = this.database.query(_sql);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfMood = CursorUtil.getColumnIndexOrThrow(_cursor, "mood");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "has_picture");
            final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
            final ArrayList<Note> _result = new ArrayList<Note>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final Date _tmpDate;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = DateConverter.toDate(_tmp_1);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpText;
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfText);
                }
                final int _tmpMood;
                _tmpMood = _cursor.getInt(_cursorIndexOfMood);
                final boolean _tmpIsFavorite;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorite);
                _tmpIsFavorite = _tmp_2 != 0;
                final String _tmpFont;
                if (_cursor.isNull(_cursorIndexOfFont)) {
                    _tmpFont = null;
                } else {
                    _tmpFont = _cursor.getString(_cursorIndexOfFont);
                }
                _result.add(new Note(_tmpId,_tmpDate,_tmpTitle,_tmpText,_tmpMood,_tmpIsFavorite,_tmpFont));
            }
            return _result;
        } finally {
            _cursor.close();
            _sql.release();
        }
    }

    @Override
    public LiveData getLiveNotes() {
        // Orders by newest date first. The statement is not released here: NotesByDateDescCallable
        // keeps it, reruns it each time notes changes, and releases it in its finalize.
        final String _sql = "SELECT * FROM notes ORDER BY date DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // createLiveData reruns the callable on Room's query executor whenever a listed table
        // changes. The query therefore does not run in this method, which is why it has no
        // main-thread assertion.
        return this.database.getInvalidationTracker().createLiveData(new String[] {
            "notes"
        }, new NotesByDateDescCallable(this, _statement));
    }

    @Override
    public LiveData getNotesFlow() {
        final String _sql = "SELECT * FROM notes ORDER BY date ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Built the same way as getLiveNotes, but the statement orders oldest date first and
        // NotesByDateAscCallable maps the rows.
        return this.database.getInvalidationTracker().createLiveData(new String[] {
            "notes"
        }, new NotesByDateAscCallable(this, _statement));
    }

    @Override
    public void updateNotes(final Note... vararg) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // handleMultiple runs the update once per Note inside this single transaction. A throw
            // on the third of five notes therefore also rolls back the first two. An empty vararg
            // updates nothing and still commits.
            this.noteUpdateAdapter.handleMultiple(vararg);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public ArrayList<Note> getNotesBetween(final Date startDate, final Date endDate) {
        // The SQL is taken from DXXMHiiQnepu.MrJPG and acquired with two argument slots. startDate
        // fills slot 1 and endDate fills slot 2, so the placeholders in that SQL are filled in
        // that order.
        final String _sql = DXXMHiiQnepu.MrJPG;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // If DateConverter turns a Date into a null Long, it is bound as SQL NULL instead of a
        // number. The same applies to endDate below.
        final Long _tmp = DateConverter.toTimestamp(startDate);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        final Long _tmp_1 = DateConverter.toTimestamp(endDate);
        if (_tmp_1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_1);
        }
        this.database.assertNotMainThread();
        // Unlike the LiveData methods, this query runs synchronously on the calling thread once
        // the main-thread check passes.
        final Cursor _cursor = this.database.query(_statement);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfMood = CursorUtil.getColumnIndexOrThrow(_cursor, "mood");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "has_picture");
            final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
            final ArrayList<Note> _result = new ArrayList<Note>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final Date _tmpDate;
                final Long _tmp_3;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = DateConverter.toDate(_tmp_3);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpText;
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfText);
                }
                final int _tmpMood;
                _tmpMood = _cursor.getInt(_cursorIndexOfMood);
                final boolean _tmpIsFavorite;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsFavorite);
                _tmpIsFavorite = _tmp_4 != 0;
                final String _tmpFont;
                if (_cursor.isNull(_cursorIndexOfFont)) {
                    _tmpFont = null;
                } else {
                    _tmpFont = _cursor.getString(_cursorIndexOfFont);
                }
                _result.add(new Note(_tmpId,_tmpDate,_tmpTitle,_tmpText,_tmpMood,_tmpIsFavorite,_tmpFont));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData searchNotes(final String query) {
        // Both placeholders receive the same text, so it is matched as a substring of either title
        // or text. For example, "tea" matches the title "Green tea" and also a text containing
        // "steak". The characters % and _ inside query are not escaped, so they act as LIKE
        // wildcards.
        final String _sql = "SELECT * FROM notes WHERE title LIKE '%' || ? || '%' OR text LIKE '%' || ? || '%' ORDER BY title DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null query is bound as NULL. Concatenating NULL yields NULL, so both LIKE tests are
        // NULL and no row matches.
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        _argIndex = 2;
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        // The tracked table name comes from oLozvFxuWWLvYN.yAiUF. Only changes to the table it
        // names rerun the search, and the bound text stays on the statement for every rerun.
        return this.database.getInvalidationTracker().createLiveData(new String[] {
            oLozvFxuWWLvYN.yAiUF
        }, new NotesSearchCallable(this, _statement));
    }

    @Override
    public LiveData getNoteTitles() {
        // Returns whole Note rows, not just titles, ordered by title descending, so rows with a
        // NULL title come last.
        final String _sql = "SELECT * FROM notes ORDER BY title DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return this.database.getInvalidationTracker().createLiveData(new String[] {
            "notes"
        }, new NotesByTitleDescCallable(this, _statement));
    }

    @Override
    public Note getNoteById(final long id) {
        // The id is bound as a long and compared with LIKE.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM notes WHERE id LIKE ?", 1);
        int _argIndex = 1;
        _sql.bindLong(_argIndex, id);
        this.database.assertNotMainThread();
        final Cursor _cursor = this.database.query(_sql);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfMood = CursorUtil.getColumnIndexOrThrow(_cursor, "mood");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "has_picture");
            final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
            final Note _result;
            // Only the first row is mapped and any further rows are ignored. When no row matches,
            // the method returns null.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final Date _tmpDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = DateConverter.toDate(_tmp);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpText;
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfText);
                }
                final int _tmpMood;
                _tmpMood = _cursor.getInt(_cursorIndexOfMood);
                final boolean _tmpIsFavorite;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
                _tmpIsFavorite = _tmp_1 != 0;
                final String _tmpFont;
                if (_cursor.isNull(_cursorIndexOfFont)) {
                    _tmpFont = null;
                } else {
                    _tmpFont = _cursor.getString(_cursorIndexOfFont);
                }
                _result = new Note(_tmpId,_tmpDate,_tmpTitle,_tmpText,_tmpMood,_tmpIsFavorite,_tmpFont);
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
    public LiveData getNoteCount() {
        // Delivers the full note list ordered by title ascending rather than a number. It is the
        // same query as getAllNotesList, but it is observed through NotesByTitleAscCallable.
        final String _sql = "SELECT * FROM notes ORDER BY title ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return this.database.getInvalidationTracker().createLiveData(new String[] {
            "notes"
        }, new NotesByTitleAscCallable(this, _statement));
    }
}
