package app.data.dao;

import app.diary.model.NoteFile;

import app.executor3.e_2;
import app.executor3.r_2;

public final class AudioDeleteAdapter extends e_2 {
    public AudioDeleteAdapter(r_2 database) {
        super(database);
    }

    @Override
    public String b() {
        return "DELETE FROM `audio` WHERE `id` = ?";
    }

    @Override
    public void d(z1.f_2 statement, Object o) {
        // Only fileId picks the row. The noteId and path of the passed file play no part.
        statement.A(1, ((NoteFile) o).fileId);
    }
}
