package app.data.dao;

import android.database.Cursor;

import app.diary.model.Note;

import converters.DateConverter;

import app.constants2.DXXMHiiQnepu;

import app.executor3.r_2;
import app.executor3.t_2;
import app.executor3.u_2;

import x9.epMl.oLozvFxuWWLvYN;

import java.util.ArrayList;
import java.util.Date;

/**
 * Reads and writes the notes table. Plain methods return lists or a single note at once. The u_2
 * methods pass a callable that keeps its own statement.
 */
public final class NoteDaoImpl implements NoteDao {
    public final r_2 database;

    public final NoteInsertAdapter noteInsertAdapter;

    public final NoteDeleteAdapter noteDeleteAdapter;

    public final NoteUpdateAdapter noteUpdateAdapter;

    public final NoteDeleteAllAdapter noteDeleteAllAdapter;

    public NoteDaoImpl(final r_2 database) {
        this.database = database;
        this.noteInsertAdapter = new NoteInsertAdapter(database);
        this.noteDeleteAdapter = new NoteDeleteAdapter(database);
        this.noteUpdateAdapter = new NoteUpdateAdapter(database);
        this.noteDeleteAllAdapter = new NoteDeleteAllAdapter(database);
    }

    /**
     * Returns the value the insert adapter produces for the written note. database.l() is reached
     * only if that write did not throw.
     */
    @Override
    public long insertNote(final Note note) {
        this.database.b();
        this.database.c();
        try {
            final long _result = this.noteInsertAdapter.f(note);
            this.database.l();
            return _result;
        } finally {
            this.database.i();
        }
    }

    @Override
    public void deleteNote(final Note note) {
        this.database.b();
        this.database.c();
        try {
            this.noteDeleteAdapter.e(note);
            this.database.l();
        } finally {
            this.database.i();
        }
    }

    /**
     * The statement is taken before database.c() and handed back after database.i() in the
     * finally, so it is returned even if running it throws.
     */
    @Override
    public void deleteAllNotes() {
        this.database.b();
        final z1.f_2 _stmt = this.noteDeleteAllAdapter.a();
        this.database.c();
        try {
            _stmt.m();
            this.database.l();
        } finally {
            this.database.i();
            this.noteDeleteAllAdapter.c(_stmt);
        }
    }

    /**
     * Every note, earliest date first. SQLite sorts NULL dates before all others in ascending
     * order.
     */
    @Override
    public ArrayList<Note> getNotes() {
        final t_2 _sql = t_2.g("SELECT * FROM notes ORDER BY date ASC", 0);
        this.database.b();
        final Cursor _cursor = this.database.k(_sql);
        try {
            final int _cursorIndexOfId = x1.b_2.a(_cursor, "id");
            final int _cursorIndexOfDate = x1.b_2.a(_cursor, "date");
            final int _cursorIndexOfTitle = x1.b_2.a(_cursor, "title");
            final int _cursorIndexOfText = x1.b_2.a(_cursor, "text");
            final int _cursorIndexOfMood = x1.b_2.a(_cursor, "mood");
            // The has_picture column fills isFavorite. 0 reads as false and any nonzero value,
            // such as 2, reads as true.
            final int _cursorIndexOfIsFavorite = x1.b_2.a(_cursor, "has_picture");
            final int _cursorIndexOfFont = x1.b_2.a(_cursor, "font");
            // Column indexes are looked up once, before the loop, not per row.
            final ArrayList<Note> _result = new ArrayList<Note>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final Date _tmpDate;
                final Long _tmp_1;
                // A NULL date is passed on as null rather than read as 0.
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
            _sql.l();
        }
    }

    /**
     * Same row mapping as getNotes, but ordered by title ascending.
     */
    @Override
    public ArrayList<Note> getAllNotesList() {
        final t_2 _sql = t_2.g("SELECT * FROM notes ORDER BY title ASC", 0);
        this.database.b();
        final Cursor _cursor = this.database.k(_sql);
        try {
            final int _cursorIndexOfId = x1.b_2.a(_cursor, "id");
            final int _cursorIndexOfDate = x1.b_2.a(_cursor, "date");
            final int _cursorIndexOfTitle = x1.b_2.a(_cursor, "title");
            final int _cursorIndexOfText = x1.b_2.a(_cursor, "text");
            final int _cursorIndexOfMood = x1.b_2.a(_cursor, "mood");
            final int _cursorIndexOfIsFavorite = x1.b_2.a(_cursor, "has_picture");
            final int _cursorIndexOfFont = x1.b_2.a(_cursor, "font");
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
            _sql.l();
        }
    }

    /**
     * The statement goes to the callable, which reruns it on each call and releases it only in
     * finalize. Nothing here closes it.
     */
    @Override
    public u_2 getLiveNotes() {
        final String _sql = "SELECT * FROM notes ORDER BY date DESC";
        final t_2 _statement = t_2.g(_sql, 0);
        return this.database.e.b(new String[] {
            "notes"
        }, new NotesByDateDescCallable(this, _statement));
    }

    /**
     * Same as getLiveNotes, but earliest date first.
     */
    @Override
    public u_2 getNotesFlow() {
        final String _sql = "SELECT * FROM notes ORDER BY date ASC";
        final t_2 _statement = t_2.g(_sql, 0);
        return this.database.e.b(new String[] {
            "notes"
        }, new NotesByDateAscCallable(this, _statement));
    }

    /**
     * Each note goes through the update adapter, so only rows whose id already exists change. A
     * note with an unknown id writes nothing.
     */
    @Override
    public void insertNotes(final Note... vararg) {
        this.database.b();
        this.database.c();
        try {
            this.noteUpdateAdapter.f(vararg);
            this.database.l();
        } finally {
            this.database.i();
        }
    }

    @Override
    public ArrayList<Note> getNotesBetween(final Date startDate, final Date endDate) {
        // The query text comes from a constant. It takes two parameters: start at index 1 and end
        // at index 2.
        final String _sql = DXXMHiiQnepu.MrJPG;
        final t_2 _statement = t_2.g(_sql, 2);
        int _argIndex = 1;
        final Long _tmp = DateConverter.toTimestamp(startDate);
        // A date that converts to null binds SQL NULL.
        if (_tmp == null) {
            _statement.R(_argIndex);
        } else {
            _statement.A(_argIndex, _tmp);
        }
        _argIndex = 2;
        final Long _tmp_1 = DateConverter.toTimestamp(endDate);
        if (_tmp_1 == null) {
            _statement.R(_argIndex);
        } else {
            _statement.A(_argIndex, _tmp_1);
        }
        this.database.b();
        final Cursor _cursor = this.database.k(_statement);
        try {
            final int _cursorIndexOfId = x1.b_2.a(_cursor, "id");
            final int _cursorIndexOfDate = x1.b_2.a(_cursor, "date");
            final int _cursorIndexOfTitle = x1.b_2.a(_cursor, "title");
            final int _cursorIndexOfText = x1.b_2.a(_cursor, "text");
            final int _cursorIndexOfMood = x1.b_2.a(_cursor, "mood");
            final int _cursorIndexOfIsFavorite = x1.b_2.a(_cursor, "has_picture");
            final int _cursorIndexOfFont = x1.b_2.a(_cursor, "font");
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
            _statement.l();
        }
    }

    /**
     * The same query is bound to both placeholders, so title and text are matched against one
     * substring. % and _ inside it act as LIKE wildcards. A null query binds NULL, and '%' || NULL
     * || '%' is NULL, so no row matches.
     */
    @Override
    public u_2 searchNotes(final String query) {
        final String _sql = "SELECT * FROM notes WHERE title LIKE '%' || ? || '%' OR text LIKE '%' || ? || '%' ORDER BY title DESC";
        final t_2 _statement = t_2.g(_sql, 2);
        int _argIndex = 1;
        if (query == null) {
            _statement.R(_argIndex);
        } else {
            _statement.F(query, _argIndex);
        }
        _argIndex = 2;
        if (query == null) {
            _statement.R(_argIndex);
        } else {
            _statement.F(query, _argIndex);
        }
        return this.database.e.b(new String[] {
            oLozvFxuWWLvYN.yAiUF
        }, new NotesSearchCallable(this, _statement));
    }

    /**
     * The callable yields every note in full, ordered by title descending.
     */
    @Override
    public u_2 getNoteTitles() {
        final String _sql = "SELECT * FROM notes ORDER BY title DESC";
        final t_2 _statement = t_2.g(_sql, 0);
        return this.database.e.b(new String[] {
            "notes"
        }, new NotesByTitleDescCallable(this, _statement));
    }

    /**
     * Returns the first matching note, or null when none matches.
     */
    @Override
    public Note getNoteById(final long id) {
        final t_2 _sql = t_2.g("SELECT * FROM notes WHERE id LIKE ?", 1);
        int _argIndex = 1;
        _sql.A(_argIndex, id);
        this.database.b();
        final Cursor _cursor = this.database.k(_sql);
        try {
            final int _cursorIndexOfId = x1.b_2.a(_cursor, "id");
            final int _cursorIndexOfDate = x1.b_2.a(_cursor, "date");
            final int _cursorIndexOfTitle = x1.b_2.a(_cursor, "title");
            final int _cursorIndexOfText = x1.b_2.a(_cursor, "text");
            final int _cursorIndexOfMood = x1.b_2.a(_cursor, "mood");
            final int _cursorIndexOfIsFavorite = x1.b_2.a(_cursor, "has_picture");
            final int _cursorIndexOfFont = x1.b_2.a(_cursor, "font");
            final Note _result;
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
            _sql.l();
        }
    }

    /**
     * The callable yields every note in full, ordered by title ascending.
     */
    @Override
    public u_2 getNoteCount() {
        final String _sql = "SELECT * FROM notes ORDER BY title ASC";
        final t_2 _statement = t_2.g(_sql, 0);
        return this.database.e.b(new String[] {
            "notes"
        }, new NotesByTitleAscCallable(this, _statement));
    }
}
