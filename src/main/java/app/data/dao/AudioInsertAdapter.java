package app.data.dao;

import app.diary.model.NoteFile;

import app.executor3.r_2;

public final class AudioInsertAdapter extends v1.f_2 {
    public AudioInsertAdapter(r_2 database) {
        super(database);
    }

    @Override
    public String b() {
        // INSERT OR REPLACE overwrites a conflicting row. nullif turns a fileId of 0 into NULL for
        // id.
        return "INSERT OR REPLACE INTO `audio` (`id`,`noteId`,`path`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public void d(z1.f_2 statement, Object o) {
        NoteFile value = (NoteFile) o;
        statement.A(1, value.fileId);
        statement.A(2, value.noteId);
        // A null path is bound as SQL NULL, not as an empty string.
        if (value.path == null) {
            statement.R(3);
        } else {
            statement.F(value.path, 3);
        }

    }
}
