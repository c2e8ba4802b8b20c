package app.data.dao;

import app.diary.model.Note;

import converters.DateConverter;

import app.executor3.e_2;
import app.executor3.r_2;

public final class NoteUpdateAdapter extends e_2 {
    public NoteUpdateAdapter(r_2 database) {
        super(database);
    }

    @Override
    public String b() {
        // One id value is bound at index 1 and index 8. SET id therefore leaves it unchanged while
        // WHERE selects the row. OR REPLACE removes rows that would clash on a unique column.
        return "UPDATE OR REPLACE `notes` SET `id` = ?,`date` = ?,`title` = ?,`text` = ?,`mood` = ?,`has_picture` = ?,`font` = ? WHERE `id` = ?";
    }

    @Override
    public void d(z1.f_2 statement, Object o) {
        Note value = (Note) o;
        statement.A(1, value.id);
        Long _tmp = DateConverter.toTimestamp(value.date);
        if (_tmp == null) {
            statement.R(2);
        } else {
            statement.A(2, _tmp);
        }

        if (value.title == null) {
            statement.R(3);
        } else {
            statement.F(value.title, 3);
        }

        if (value.text == null) {
            statement.R(4);
        } else {
            statement.F(value.text, 4);
        }

        statement.A(5, value.mood);
        // isFavorite is written as 1 or 0, the same encoding as the insert adapter.
        statement.A(6, (long)(value.isFavorite ? 1 : 0));
        if (value.font == null) {
            statement.R(7);
        } else {
            statement.F(value.font, 7);
        }

        // Must equal the value bound at index 1. A different value here would move the row to a
        // new id.
        statement.A(8, value.id);
    }
}
