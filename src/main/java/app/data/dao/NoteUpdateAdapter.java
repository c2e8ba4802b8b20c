/*
 * Binds a Note into an UPDATE OR REPLACE on notes for NoteDaoImpl.updateNote and updateNotes. All
 * seven columns of the row whose id matches are rewritten.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.diary.model.Note;

import converters.DateConverter;




public final class NoteUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public NoteUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // Placeholders 1 to 7 set the columns and placeholder 8 selects the row. Both receive the
        // same id, so the id itself never changes; for example, a Note with id 5 rewrites only row
        // 5.
        return "UPDATE OR REPLACE `notes` SET `id` = ?,`date` = ?,`title` = ?,`text` = ?,`mood` = ?,`has_picture` = ?,`font` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object o) {
        Note value = (Note) o;
        statement.bindLong(1, value.id);
        Long _tmp = DateConverter.toTimestamp(value.date);
        if (_tmp == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, _tmp);
        }

        if (value.title == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value.title);
        }

        if (value.text == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, value.text);
        }

        statement.bindLong(5, value.mood);
        // true is stored as 1 and false as 0 in has_picture.
        statement.bindLong(6, (long)(value.isFavorite ? 1 : 0));
        if (value.font == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, value.font);
        }

        // This binds the WHERE id. If it matches no row, the statement changes nothing.
        statement.bindLong(8, value.id);
    }
}
