/*
 * Writes one audio row per bound NoteFile using INSERT OR REPLACE, so a row whose id already
 * exists is replaced instead of raising a conflict.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.diary.model.NoteFile;



public final class AudioInsertAdapter extends EntityInsertionAdapter {
    public AudioInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) turns a fileId of 0 into NULL. A NoteFile with fileId 0 is written with a
        // NULL id, while fileId 7 is written as 7.
        return "INSERT OR REPLACE INTO `audio` (`id`,`noteId`,`path`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object o) {
        NoteFile value = (NoteFile) o;
        statement.bindLong(1, value.fileId);
        statement.bindLong(2, value.noteId);
        if (value.path == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value.path);
        }

    }
}
