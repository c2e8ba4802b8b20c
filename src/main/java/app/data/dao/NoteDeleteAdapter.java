package app.data.dao;

import app.diary.model.Note;

import app.executor3.e_2;
import app.executor3.r_2;

public final class NoteDeleteAdapter extends e_2 {
    public NoteDeleteAdapter(r_2 database) {
        super(database);
    }

    @Override
    public String b() {
        return "DELETE FROM `notes` WHERE `id` = ?";
    }

    @Override
    public void d(z1.f_2 statement, Object o) {
        // Only id picks the row. Other fields of the note do not affect what is deleted.
        statement.A(1, ((Note) o).id);
    }
}
