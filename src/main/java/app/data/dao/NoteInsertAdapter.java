package app.data.dao;

import app.diary.model.Note;

import converters.DateConverter;

import app.executor3.r_2;

public final class NoteInsertAdapter extends v1.f_2 {
    public NoteInsertAdapter(r_2 database) {
        super(database);
    }

    @Override
    public String b() {
        // nullif binds an id of 0 as NULL. INSERT OR REPLACE removes any row that conflicts before
        // inserting.
        return "INSERT OR REPLACE INTO `notes` (`id`,`date`,`title`,`text`,`mood`,`has_picture`,`font`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public void d(z1.f_2 statement, Object o) {
        Note value = (Note) o;
        statement.A(1, value.id);
        // A null date converts to null and is bound as SQL NULL.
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
        // isFavorite is stored as 1 or 0 in has_picture, matching the nonzero test on the read
        // side.
        statement.A(6, (long)(value.isFavorite ? 1 : 0));
        if (value.font == null) {
            statement.R(7);
        } else {
            statement.F(value.font, 7);
        }

    }
}
