/*
 * Binds a Note into the seven placeholders of an INSERT OR REPLACE on notes, in column order, for
 * NoteDaoImpl.insertNote.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.diary.model.Note;

import converters.DateConverter;



public final class NoteInsertAdapter extends EntityInsertionAdapter {
    public NoteInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) writes a Note id of 0 as NULL. An id of 12 is written as 12 and, through OR
        // REPLACE, overwrites any existing row with id 12.
        return "INSERT OR REPLACE INTO `notes` (`id`,`date`,`title`,`text`,`mood`,`has_picture`,`font`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object o) {
        Note value = (Note) o;
        statement.bindLong(1, value.id);
        // The date is converted by DateConverter. A null result is bound as NULL rather than as a
        // number.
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
        // The favorite flag is stored in the has_picture column as 1 or 0, which the readers turn
        // back into a boolean by testing for nonzero.
        statement.bindLong(6, (long)(value.isFavorite ? 1 : 0));
        if (value.font == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, value.font);
        }

    }
}
