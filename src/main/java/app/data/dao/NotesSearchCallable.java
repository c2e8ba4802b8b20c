/*
 * Produces the results for the LiveData from NoteDaoImpl.searchNotes. The statement it receives
 * already has the search text bound in both slots, so every rerun searches for the same text. The
 * invalidation tracker reruns call() when the tracked table changes, and the statement is released
 * only in finalize. Each run opens a fresh cursor, maps the columns by name into Note objects, and
 * closes the cursor in finally.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import app.diary.model.Note;

import converters.DateConverter;

import mb.Zg.wYYcQkq;



import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class NotesSearchCallable implements Callable<List<Note>> {
    public final NoteDaoImpl dao;
    /**
     * Carries its bindings from searchNotes; this class never rebinds them.
     */
    public final RoomSQLiteQuery statement;

    public NotesSearchCallable(NoteDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<Note> call() {
        // Runs on the thread that invokes call(), with no main-thread assertion.
        Cursor _cursor = this.dao.database.query(this.statement);

        List<Note> notes;
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            int _cursorIndexOfMood = CursorUtil.getColumnIndexOrThrow(_cursor, "mood");
            int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "has_picture");
            // The font column name comes from wYYcQkq.UueignybsZ. If that name is not in the
            // result, IllegalArgumentException is thrown before any row is read.
            int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, wYYcQkq.UueignybsZ);
            // A search with no matches yields an empty list, not null.
            List<Note> _result = new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
                long _tmpId = _cursor.getLong(_cursorIndexOfId);

                Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDate);
                }

                Date _tmpDate = DateConverter.toDate(_tmp);
                String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }

                String _tmpText;
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfText);
                }

                int _tmpMood = _cursor.getInt(_cursorIndexOfMood);
                int _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorite);
                // Nonzero has_picture values map to true.
                boolean _tmpIsFavorite = _tmp_2 != 0;
                String _tmpFont;
                if (_cursor.isNull(_cursorIndexOfFont)) {
                    _tmpFont = null;
                } else {
                    _tmpFont = _cursor.getString(_cursorIndexOfFont);
                }

                _result.add(new Note(_tmpId, _tmpDate, _tmpTitle, _tmpText, _tmpMood, _tmpIsFavorite, _tmpFont));
            }

            notes = _result;
        } finally {
            _cursor.close();
        }

        return notes;
    }

    @Override
    public void finalize() {
        // The pooled query and its bound search text are released only when this callable is
        // finalized.
        this.statement.release();
    }
}
