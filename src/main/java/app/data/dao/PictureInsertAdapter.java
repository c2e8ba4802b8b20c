package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.diary.model.Picture;

import mibedex.measurement.Ro.smhKSgofKV;

public final class PictureInsertAdapter extends EntityInsertionAdapter {
    public PictureInsertAdapter(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return smhKSgofKV.ObMiBuKct;
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object obj) {
        Picture picture = (Picture) obj;
        // Positions 1 to 3 are bound as id, noteId and path.
        statement.bindLong(1, picture.id);
        statement.bindLong(2, picture.noteId);
        String str = picture.path;
        // A null path is bound with bindNull(3) instead of bindString. The read methods turn a NULL path back into null.
        if (str == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str);
        }
    }
}
