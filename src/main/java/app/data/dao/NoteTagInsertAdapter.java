package app.data.dao;

import app.diary.model.NoteTag;

public final class NoteTagInsertAdapter extends v1.f_2 {
    public NoteTagInsertAdapter(v1.r_2 db) {
        super(db);
    }

    @Override
    public String b() {
        // nullif turns a bound id of 0 into NULL. On a uniqueness conflict the existing row is
        // replaced rather than the insert failing.
        return "INSERT OR REPLACE INTO `noteTags` (`id`,`noteId`,`tagId`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public void d(z1.f_2 statement, Object obj) {
        NoteTag noteTag = (NoteTag) obj;
        // Positions 1 to 3 follow the column list id, noteId, tagId, and rowId fills id.
        statement.A(1, noteTag.rowId);
        statement.A(2, noteTag.noteId);
        statement.A(3, noteTag.tagId);
    }
}
