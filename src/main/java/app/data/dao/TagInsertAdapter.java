/*
 * Writes one Tag as a tags row; bind fills the placeholders in column order: id, text, then color.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.diary.model.Tag;

public final class TagInsertAdapter extends EntityInsertionAdapter {
    public TagInsertAdapter(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        // nullif sends a bound id of 0 as NULL and any other id unchanged. OR REPLACE removes a
        // conflicting row and inserts this one instead of failing.
        return "INSERT OR REPLACE INTO `tags` (`id`,`text`,`color`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object obj) {
        Tag tag = (Tag) obj;
        statement.bindLong(1, tag.id);
        // Null text is bound with bindNull(2) instead of bindString. getAllTags reads NULL back as null text.
        String str = tag.text;
        if (str == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str);
        }
        // color is an int, widened to long for bindLong.
        statement.bindLong(3, tag.color);
    }
}
