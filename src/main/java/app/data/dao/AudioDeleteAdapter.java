/*
 * Deletes one audio row by primary key. bind puts the NoteFile's fileId into the only placeholder,
 * and the Room base class runs the statement when handle is called.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.diary.model.NoteFile;




public final class AudioDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public AudioDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `audio` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object o) {
        statement.bindLong(1, ((NoteFile) o).fileId);
    }
}
