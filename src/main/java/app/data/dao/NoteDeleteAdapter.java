/*
 * Deletes one notes row by primary key. bind puts the Note's id into the only placeholder, and the
 * Room base class executes it when NoteDaoImpl calls handle.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.diary.model.Note;




public final class NoteDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public NoteDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `notes` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object o) {
        statement.bindLong(1, ((Note) o).id);
    }
}
