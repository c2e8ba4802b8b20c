package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.diary.model.Picture;

public final class PictureDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public PictureDeleteAdapter(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        // Matches on id alone, so the noteId and path of the passed Picture are ignored.
        return "DELETE FROM `pictures` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object obj) {
        statement.bindLong(1, ((Picture) obj).id);
    }
}
