/*
 * Deletes one noteTags row chosen by id: createQuery supplies the DELETE, and bind puts the
 * NoteTag's id into its only placeholder. An id with no row deletes nothing.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.diary.model.NoteTag;

public final class NoteTagDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public NoteTagDeleteAdapter(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `noteTags` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object obj) {
        statement.bindLong(1, ((NoteTag) obj).id);
    }
}
