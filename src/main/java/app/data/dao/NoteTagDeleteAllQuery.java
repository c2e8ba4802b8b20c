package app.data.dao;

import app.executor3.x_2;

public final class NoteTagDeleteAllQuery extends x_2 {
    public NoteTagDeleteAllQuery(v1.r_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String b() {
        // Removes every row in noteTags. With no placeholders, there is nothing to bind.
        return "DELETE FROM noteTags";
    }
}
