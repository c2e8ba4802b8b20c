/*
 * Rewrites one existing tags row, found by id, with the Tag's text and color; bind fills the three
 * SET values and then the WHERE id.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.diary.model.Tag;

public final class TagUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public TagUpdateAdapter(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "UPDATE OR REPLACE `tags` SET `id` = ?,`text` = ?,`color` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object obj) {
        Tag tag = (Tag) obj;
        statement.bindLong(1, tag.id);
        String str = tag.text;
        if (str == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str);
        }
        statement.bindLong(3, tag.color);
        // Index 4 is the WHERE id and gets the same value as index 1, so the row keeps its id; a
        // tag whose id has no row updates nothing.
        statement.bindLong(4, tag.id);
    }
}
