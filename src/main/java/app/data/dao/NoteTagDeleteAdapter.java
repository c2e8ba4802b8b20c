package app.data.dao;

import app.diary.model.NoteTag;

public final class NoteTagDeleteAdapter extends v1.e_2 {
    public NoteTagDeleteAdapter(v1.r_2 db) {
        super(db);
    }

    @Override
    public String b() {
        // Matches on id alone, so the noteId and tagId of the passed NoteTag play no part.
        return "DELETE FROM `noteTags` WHERE `id` = ?";
    }

    @Override
    public void d(z1.f_2 statement, Object obj) {
        statement.A(1, ((NoteTag) obj).rowId);
    }
}
