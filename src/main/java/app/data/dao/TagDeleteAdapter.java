/*
 * Deletes one tags row chosen by id: bind puts the Tag's id into the only placeholder. An id with
 * no row deletes nothing.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.diary.model.Tag;

public final class TagDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public TagDeleteAdapter(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `tags` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object obj) {
        statement.bindLong(1, ((Tag) obj).id);
    }
}
