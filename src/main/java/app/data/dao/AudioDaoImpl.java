package app.data.dao;

import android.database.Cursor;

import app.diary.model.NoteFile;

import app.executor3.r_2;
import app.executor3.t_2;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads and writes rows of the audio table. Each row maps to a NoteFile of id, noteId and path.
 */
public final class AudioDaoImpl implements AudioDao {
    public final r_2 database;

    public final AudioInsertAdapter audioInsertAdapter;

    public final AudioDeleteAdapter audioDeleteAdapter;

    public AudioDaoImpl(final r_2 database) {
        this.database = database;
        this.audioInsertAdapter = new AudioInsertAdapter(database);
        this.audioDeleteAdapter = new AudioDeleteAdapter(database);
        new AtomicBoolean(false);
    }

    /**
     * Writes every given file with one statement from the insert adapter. database.l() is reached
     * only if no row throws, and database.i() runs on every path. An empty vararg runs the loop
     * zero times.
     */
    @Override
    public void insertAudios(final NoteFile... vararg) {
        this.database.b();
        this.database.c();
        try {
            final AudioInsertAdapter adapter = this.audioInsertAdapter;
            final z1.f_2 _stmt = adapter.a();
            try {
                for (NoteFile audio : vararg) {
                    adapter.d(_stmt, audio);
                    // Runs once per file. The next pass rebinds all three parameters on the same
                    // statement.
                    _stmt.k0();
                }
            } finally {
                // Hands the statement back to the adapter even when a row fails part way.
                adapter.c(_stmt);
            }
            this.database.l();
        } finally {
            this.database.i();
        }
    }

    /**
     * Returns every file of the note in the order SQLite yields them, or an empty list when none
     * match.
     */
    @Override
    public ArrayList<NoteFile> getAudiosForNote(final long noteId) {
        final t_2 _sql = t_2.g("SELECT * FROM audio WHERE noteId = ?", 1);
        int _argIndex = 1;
        _sql.A(_argIndex, noteId);
        this.database.b();
        final Cursor _cursor = this.database.k(_sql);
        try {
            // Binding is finished, so _argIndex is reused to hold the id column index.
            _argIndex = x1.b_2.a(_cursor, "id");
            final int _cursorIndexOfNoteId = x1.b_2.a(_cursor, "noteId");
            final int _cursorIndexOfPath = x1.b_2.a(_cursor, "path");
            // Sized by the row count so the list does not grow while it fills.
            final ArrayList<NoteFile> _result = new ArrayList<NoteFile>(_cursor.getCount());
            while (_cursor.moveToNext()) {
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
                _result.add(new NoteFile(_tmpId,_tmpNoteId,_tmpPath));
            }
            return _result;
        } finally {
            // Cursor and statement are closed on every path, including a failed row read.
            _cursor.close();
            _sql.l();
        }
    }

    /**
     * Only the first row with this path is read. Later duplicates are ignored, and null comes back
     * when nothing matches.
     */
    @Override
    public NoteFile getAudioByPath(final String path) {
        final t_2 _sql = t_2.g("SELECT * FROM audio WHERE path = ?", 1);
        int _argIndex = 1;
        _sql.F(path, _argIndex);
        this.database.b();
        final Cursor _cursor = this.database.k(_sql);
        try {
            _argIndex = x1.b_2.a(_cursor, "id");
            final int _cursorIndexOfNoteId = x1.b_2.a(_cursor, "noteId");
            final int _cursorIndexOfPath = x1.b_2.a(_cursor, "path");
            final NoteFile _result;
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
            _sql.l();
        }
    }

    @Override
    public void deleteAudio(final NoteFile audio) {
        this.database.b();
        this.database.c();
        try {
            this.audioDeleteAdapter.e(audio);
            this.database.l();
        } finally {
            this.database.i();
        }
    }
}
