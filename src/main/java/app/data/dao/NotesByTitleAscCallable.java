/*
 * Produces the list delivered by the LiveData from NoteDaoImpl.getNoteCount: every note, in the
 * title order its statement sets. Each time the invalidation tracker reports a change to notes,
 * call() runs the same statement again. The statement is therefore held here for the callable's
 * whole life and released in finalize. Every run opens a new cursor, maps the seven columns by
 * name, and closes the cursor in finally.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import app.diary.model.Note;

import converters.DateConverter;



import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class NotesByTitleAscCallable implements Callable<List<Note>> {
    public final NoteDaoImpl dao;
    /**
     * The statement arrives with no bound arguments and is reused unchanged on every run.
     */
    public final RoomSQLiteQuery statement;

    public NotesByTitleAscCallable(NoteDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<Note> call() {
        // Queries through the DAO's database field on the caller's thread, with no main-thread
        // assertion.
        Cursor _cursor = this.dao.database.query(this.statement);

        List<Note> notes;
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            int _cursorIndexOfMood = CursorUtil.getColumnIndexOrThrow(_cursor, "mood");
            int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "has_picture");
            int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
            // Starts with capacity from getCount(). An empty notes table yields an empty list.
            List<Note> _result = new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
                long _tmpId = _cursor.getLong(_cursorIndexOfId);

                Long _tmp;
                // The NULL test comes before getLong, so a missing date reaches
                // DateConverter.toDate as null.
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
                // Nonzero has_picture maps to true; for example, 1 gives true and 0 gives false.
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
        // The pooled query is returned only at finalization, because each rerun needs it.
        this.statement.release();
    }
}
