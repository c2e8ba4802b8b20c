/*
 * Writes one NoteTag as a noteTags row; bind fills the three placeholders in column order: id,
 * noteId, then tagId.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.diary.model.NoteTag;

public final class NoteTagInsertAdapter extends EntityInsertionAdapter {
    public NoteTagInsertAdapter(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        // nullif sends a bound id of 0 as NULL and any other id unchanged. OR REPLACE removes a
        // conflicting row and inserts this one instead of failing.
        return "INSERT OR REPLACE INTO `noteTags` (`id`,`noteId`,`tagId`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object obj) {
        NoteTag noteTag = (NoteTag) obj;
        statement.bindLong(1, noteTag.id);
        statement.bindLong(2, noteTag.noteId);
        statement.bindLong(3, noteTag.tagId);
    }
}
