package app.data.dao;

import app.executor3.r_2;
import app.executor3.x_2;

public final class NoteDeleteAllAdapter extends x_2 {
    public NoteDeleteAllAdapter(r_2 database) {
        super(database);
    }

    @Override
    public String b() {
        // No WHERE clause and no parameters, so every row of notes is removed.
        return "DELETE FROM notes";
    }
}
